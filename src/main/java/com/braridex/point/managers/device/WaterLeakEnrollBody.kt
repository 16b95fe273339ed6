package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Enroll Device Water Leak Request
 */
data class WaterLeakEnrollBody(
    @SerializedName("home_id")
    val homeId: String,
    @SerializedName("mac")
    val mac: String,
    @SerializedName("name")
    var name: String? = null
)
