package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.home.WaterLeakDetectionMode
import com.braridex.point.datamodels.home.WaterLeakDetectionStatus

/**
 * Device Water Leak configurations Request
 */
data class WaterLeakConfigBody(
    @SerializedName("mode")
    val mode: WaterLeakDetectionMode? = null,
    @SerializedName("status")
    val status: WaterLeakDetectionStatus? = null,
)
