/*
 * When invoked, opens a fullscreen numeric dialog for editing a noise preset's indoor threshold in
 * dB, and saves through presetValueUpdate with the given scope and screen.
 */
package com.braridex.point.features.settings.monitoringpresets

import android.content.Context
import com.braridex.point.R
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import kotlinx.coroutines.CoroutineScope

class ThresholdEditAction (
    private val presenter: FullscreenDialogPresenter,
    private val context: Context,
    private val screen: PresetsNoiseDetailsScreen,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // The field starts with the current indoor threshold as text, or empty when the threshold
        // object or its value is null.
        val editText = FullscreenTextEditDialog(
            title = context.getString(R.string.settings_noisepresets_indoor_threshold_title),
            heading = context.getString(R.string.settings_noisepresets_indoor_threshold_title),
            placeholder = context.getString(R.string.settings_noisepresets_indoor_threshold_title),
            initialValue = screen.preset.indoorNoiseThreshold?.threshold?.toString() ?: "",
            suffix = "dB",
            editType = EditTextType.Number(),
            saveAction = presetValueUpdate(scope, screen)
        )
        presenter.show(editText)
    }
}
