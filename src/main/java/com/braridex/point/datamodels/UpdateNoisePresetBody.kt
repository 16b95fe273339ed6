/*
 * Request body for updating a noise preset. Gson writes it out under the snake_case keys in its
 * SerializedName annotations. It nests the noise-threshold, quiet-hours, disturbance-monitoring,
 * security-alarm and fire/CO bodies as separate sections.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a caller can fill in only the sections it changes.
 * basedOnPreset is sent under the key copy_from_profile_id.
 */
data class UpdateNoisePresetBody(
    @SerializedName("copy_from_profile_id")
    val basedOnPreset: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("disturbance_monitoring")
    var disturbanceMonitoringConfiguration: UpdateDisturbanceMonitoringConfigurationBody? = null,
    @SerializedName("indoor_noise_threshold")
    var indoorNoiseThreshold: UpdateNoiseThresholdBody? = null,
    @SerializedName("outdoor_noise_threshold")
    var outdoorNoiseThreshold: UpdateNoiseThresholdBody? = null,
    @SerializedName("security_alarm")
    var securityAlarmConfiguration: UpdateSecurityAlarmConfigurationBody? = null,
    @SerializedName("fire_and_co")
    var fireAndCOAlarmConfiguration: UpdateFireAndCOAlarmConfigurationBody? = null
)
