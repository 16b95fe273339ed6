/*
 * Threshold settings placed under indoor_noise_threshold or outdoor_noise_threshold in
 * UpdateNoisePresetBody, with an optional quiet-hours window.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * All four fields are nullable but have no defaults, so each must be passed, even as null.
 */
data class UpdateNoiseThresholdBody(
    @SerializedName("threshold")
    var threshold: Int?,
    @SerializedName("duration_seconds")
    var durationSeconds: Int?,
    @SerializedName("quiet_hours_enabled")
    var quietHoursEnabled: Boolean?,
    @SerializedName("quiet_hours")
    var quietHours: UpdateQuietHoursBody?
)
