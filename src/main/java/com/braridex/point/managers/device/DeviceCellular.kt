package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * [DeviceCellular] data type class, use Gson for serialization/deserilization
 */

data class DeviceCellular(
    @SerializedName("signal_quality")
    val signalQuality: Int?,
)
