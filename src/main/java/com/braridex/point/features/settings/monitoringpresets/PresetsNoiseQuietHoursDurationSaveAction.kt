/*
 * Sends the typed number as the third setQuietHours argument through the screen; non-numeric text
 * makes toInt throw before any request.
 */
package com.braridex.point.features.settings.monitoringpresets

class PresetsNoiseQuietHoursDurationSaveAction(private val screen: PresetsNoiseQuietHoursScreen) {

    suspend operator fun invoke(value: String) {
        val builder = NoisePresetBuilder()
        builder.setQuietHours(null, null, value.toInt())
        screen.updateNoisePreset(builder.build())
    }
}
