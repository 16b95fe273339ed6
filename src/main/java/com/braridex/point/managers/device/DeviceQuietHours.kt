/*
 * Gson model of a device's quiet hours; every field is nullable and defaults to null.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

data class DeviceQuietHours(
    @SerializedName("enabled")
    val quietHoursEnabled: Boolean? = null,

    @SerializedName("start")
    val quietHoursStart: String? = null,

    @SerializedName("end")
    val quietHoursEnd: String? = null
)
