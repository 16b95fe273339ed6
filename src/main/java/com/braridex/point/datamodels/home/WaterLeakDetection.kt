package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Represents the current status of water leak detection,
 * including both the sensor reading and the configured operational mode.
 */
data class WaterLeakDetection(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("mode")
    val mode: WaterLeakDetectionMode?,
    @SerializedName("status")
    val status: WaterLeakDetectionStatus?,
    @SerializedName("updated_at")
    val updatedAt: Date?
)
