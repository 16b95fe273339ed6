package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateDisturbanceMonitoringConfigurationBody
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.datamodels.UpdateNoiseThresholdBody
import com.braridex.point.datamodels.UpdateQuietHoursBody

/**
 * Collects the fields of a preset update; any property left null is passed to
 * UpdateNoisePresetBody as null.
 */
class NoisePresetBuilder {
    var name: String? = null
    var description: String? = null
    var disturbanceConfig: UpdateDisturbanceMonitoringConfigurationBody? = null
    var threshold: UpdateNoiseThresholdBody? = null
    var secondaryThreshold: UpdateNoiseThresholdBody? = null

    /**
     * The last two constructor arguments are always passed as null, so build never fills them.
     */
    fun build(): UpdateNoisePresetBody =
        UpdateNoisePresetBody(
            name,
            description,
            disturbanceConfig = disturbanceConfig,
            threshold = threshold,
            secondaryThreshold = secondaryThreshold,
            null,
            null,
        )
}

fun NoisePresetBuilder.setThreshold(
    thresholdValue: Int? = null,
    secondaryThresholdValue: Int? = null,
    enabled: Boolean? = null,
) {
    // Replaces the whole threshold body, so any quiet hours set earlier through setQuietHours are
    // dropped; it sets threshold, not secondaryThreshold.
    threshold =
        UpdateNoiseThresholdBody(
            threshold = thresholdValue,
            secondaryThreshold = secondaryThresholdValue,
            isEnabled = enabled,
            quietHours = null,
        )
}

/**
 * Also overwrites threshold, with only quietHours filled in, so calling this after setThreshold
 * discards the threshold values; only one of the two survives.
 */
fun NoisePresetBuilder.setQuietHours(start: String? = null, end: String? = null, duration: Int? = null) {
    threshold = UpdateNoiseThresholdBody(threshold = null, secondaryThreshold = null, isEnabled = null, quietHours = UpdateQuietHoursBody(start = start, end = end, secondaryMonitoringAfterMinutes = duration))
}
