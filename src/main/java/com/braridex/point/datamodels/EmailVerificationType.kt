/*
 * Gson maps "link" and "code" here; any other string becomes null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class EmailVerificationType {
    @SerializedName("link")
    LINK,
    @SerializedName("code")
    CODE
}
