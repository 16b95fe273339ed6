/*
 * Wraps toInt of the typed text as the third UpdateQuietHoursBody field in a threshold body with
 * its other fields null, sets it as secondaryThreshold and sends it through the screen.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateNoiseThresholdBody
import com.braridex.point.datamodels.UpdateQuietHoursBody

class PresetsNoiseQuietHoursSecondaryThresholdSaveAction(
    private val screen: PresetsNoiseQuietHoursScreen,
) {
    suspend operator fun invoke(value: String) {
        val secondaryThreshold = UpdateNoiseThresholdBody(null, null, null, UpdateQuietHoursBody(null, null, value.toInt()))
        val builder = NoisePresetBuilder()
        builder.secondaryThreshold = secondaryThreshold
        screen.updateNoisePreset(builder.build())
    }
}
