/*
 * Quiet-hours window nested inside UpdateNoiseThresholdBody, carrying its own threshold and
 * duration.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * Only durationSeconds has a default. Start, end and threshold must be passed explicitly, even as
 * null, and times are kept as strings.
 */
data class UpdateQuietHoursBody(
   @SerializedName("start_time_of_day")
   var startTimeOfDay: String?,
   @SerializedName("end_time_of_day")
   var endTimeOfDay: String?,
   @SerializedName("threshold")
   var threshold: Int?,
   @SerializedName("duration_seconds")
   var durationSeconds: Int? = null
)
