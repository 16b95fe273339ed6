/*
 * Gson model for the app status reply, mapping the status key onto AppVersionStatus.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

data class AppVersionStatusResponse(
    @SerializedName("status")
    val status: AppVersionStatus,
)
