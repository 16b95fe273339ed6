package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * [DeviceBattery] data type class, use Gson for serialization/deserilization
 */

data class DeviceBattery(
    @SerializedName("percent")
    val percent: Float?,
)
