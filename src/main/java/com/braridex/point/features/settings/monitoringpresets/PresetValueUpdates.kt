/*
 * Turns the text of a threshold dialog into an update body and sends it through the details
 * screen's updateNoisePreset, which keeps the server's reply or shows an alert.
 * presetSelectionUpdate marks a preset as selected and notifies the selection screen.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.UpdateNoiseThresholdBody
import kotlinx.coroutines.CoroutineScope

/**
 * Save actions of the threshold edit dialogs on the preset details screen: the decibels typed
 * (the dialog's text, suffix included) become the preset's indoor or outdoor threshold.
 */
private fun thresholdBody(value: String): UpdateNoiseThresholdBody =
    UpdateNoiseThresholdBody(value.filter { it.isDigit() }.toIntOrNull(), null, null, null)

/**
 * Only the digits of the dialog text are kept, e.g. "65 dB" gives 65, and text with no digits
 * gives null.
 */
fun presetValueUpdate(scope: CoroutineScope, screen: PresetsNoiseDetailsScreen): suspend (String) -> Unit = { value ->
    screen.updateNoisePreset(NoisePresetBuilder().apply { threshold = thresholdBody(value) }.build())
}

fun outdoorThresholdUpdate(screen: Any?): suspend (String) -> Unit = { value ->
    (screen as PresetsNoiseDetailsScreen).updateNoisePreset(
        NoisePresetBuilder().apply { secondaryThreshold = thresholdBody(value) }.build()
    )
}

/** Selects the preset on the selection screen and hands it to the screen's selection callback. */
suspend fun presetSelectionUpdate(screen: PresetsNoiseSelectionScreen, preset: NoisePreset) {
    // Set before the callback so the callback already sees the new selection; a null callback is
    // skipped.
    screen.selectedPreset.value = preset
    screen.onSelection?.invoke(preset)
}
