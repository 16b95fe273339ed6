/*
 * Collects the optional parts of a noise preset update in mutable fields, and build() turns them
 * into an UpdateNoisePresetBody. Both extension functions replace the whole threshold field, so
 * whichever runs last wins and the earlier call's values are lost.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateDisturbanceMonitoringConfigurationBody
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.datamodels.UpdateNoiseThresholdBody
import com.braridex.point.datamodels.UpdateQuietHoursBody

class NoisePresetBuilder {
    var name: String? = null
    var description: String? = null
    var disturbanceConfig: UpdateDisturbanceMonitoringConfigurationBody? = null
    var threshold: UpdateNoiseThresholdBody? = null
    /**
     * Sent as the outdoor threshold, while threshold is sent as the indoor one.
     */
    var secondaryThreshold: UpdateNoiseThresholdBody? = null

    /**
     * name is the preset copied from (its id) and description the preset's name; security alarm
     * and fire and CO are never filled.
     */
    fun build(): UpdateNoisePresetBody =
        UpdateNoisePresetBody(
            basedOnPreset = name,
            name = description,
            disturbanceMonitoringConfiguration = disturbanceConfig,
            indoorNoiseThreshold = threshold,
            outdoorNoiseThreshold = secondaryThreshold,
        )
}

fun NoisePresetBuilder.setThreshold(
    thresholdValue: Int? = null,
    secondaryThresholdValue: Int? = null,
    enabled: Boolean? = null,
) {
    // Quiet hours stay null unless secondaryThresholdValue is given, so setThreshold(60) yields
    // threshold 60, null duration and no quiet hours.
    threshold =
        UpdateNoiseThresholdBody(
            threshold = thresholdValue,
            durationSeconds = null,
            quietHoursEnabled = enabled,
            quietHours = secondaryThresholdValue?.let { UpdateQuietHoursBody(null, null, it) },
        )
}

fun NoisePresetBuilder.setQuietHours(start: String? = null, end: String? = null, duration: Int? = null) {
    // Only the quiet hours part is filled; the outer threshold, duration and enabled flag are all
    // null.
    threshold = UpdateNoiseThresholdBody(threshold = null, durationSeconds = null, quietHoursEnabled = null, quietHours = UpdateQuietHoursBody(startTimeOfDay = start, endTimeOfDay = end, threshold = null, durationSeconds = duration))
}
