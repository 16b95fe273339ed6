/*
 * Maps a chosen duration label back to its minute count and sends it to the screen, in seconds, as
 * a noise preset update.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.UpdateNoiseThresholdBody

internal class DurationSelectLambda(
    private val options: java.util.ArrayList<Pair<Int, String>>,
    private val screen: PresetsNoiseDetailsScreen
) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        // Labels must match a pair's second value exactly; the first match wins, and an unknown
        // label sends nothing.
        val minutes = options.firstOrNull { it.second == value }?.first
        if (minutes != null) {
            val body = NoisePresetBuilder().apply {
                // Minutes become seconds here, e.g. 5 gives 300.
                threshold = UpdateNoiseThresholdBody(null, minutes * 60, null, null)
            }.build()
            screen.updateNoisePreset(body)
        }
    }
}
