/*
 * Holds one noise limit with its duration in seconds; quietHours is nullable separately from its
 * enabled flag.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class NoiseThreshold(
    @SerializedName("threshold")
    val threshold: Int,
    
    @SerializedName("duration_seconds")
    val durationSeconds: Int,
    
    @SerializedName("quiet_hours_enabled")
    val isQuietHoursEnabled: Boolean,
    
    @SerializedName("quiet_hours")
    val quietHours: QuietHours?
)
