/*
 * Parses the entered text as a whole number and sends it to the screen as the threshold of the
 * secondaryThreshold part of a noise preset update.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateNoiseThresholdBody

internal class ThresholdInputLambda(
    private val screen: PresetsNoiseDetailsScreen
) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        // toInt throws on empty or non-integer text such as "4.5", so no update is sent.
        val threshold = value.toInt()
        val body = NoisePresetBuilder().apply {
            secondaryThreshold = UpdateNoiseThresholdBody(threshold = threshold, null, null, null)
        }.build()
        screen.updateNoisePreset(body)
    }
}
