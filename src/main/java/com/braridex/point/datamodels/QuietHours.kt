package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * Times of day are strings; elsewhere they are compared as HH:mm text or parsed into minutes.
 */
data class QuietHours(
    @SerializedName("start_time_of_day")
    val startTimeOfDay: String, // Start time
    @SerializedName("end_time_of_day")
    val endTimeOfDay: String, // End time
    @SerializedName("threshold")
    val threshold: Int,
    @SerializedName("duration_seconds")
    val durationSeconds: Int // How long the noise level must be reached
)
