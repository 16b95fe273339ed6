package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * [DeviceData] data type class, use Gson for serialization/deserilization
 */

class DeviceData(
    @SerializedName("time_resolution")
    private val timeResolution: Int?,
    @SerializedName("unit")
    private val unit: String,
    @SerializedName("values")
    private val values: List<List<Double>>,
)
