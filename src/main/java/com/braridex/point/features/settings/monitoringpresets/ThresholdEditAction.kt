package com.braridex.point.features.settings.monitoringpresets

import android.content.Context
import com.braridex.point.R
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import kotlinx.coroutines.internal.ContextScope

/**
 * Opens a fullscreen numeric editor for the indoor noise threshold of the preset shown on the
 * screen.
 */
class ThresholdEditAction (
    private val presenter: FullscreenDialogPresenter,
    private val context: Context,
    private val screen: PresetsNoiseDetailsScreen,
    private val scope: ContextScope
) : () -> Unit {
    override fun invoke() {
        val editText = FullscreenTextEditDialog(
            title = context.getString(R.string.settings_noisepresets_indoor_threshold_title),
            message = context.getString(R.string.settings_noisepresets_indoor_threshold_title),
            saveButtonText = context.getString(R.string.common_save),
            inputValue = screen.presetState.value.indoorNoiseThreshold?.threshold?.toString() ?: "",
            units = "dB",
            type = EditTextType.Number(),
            callback = presetValueUpdate(scope, screen)
        )
        presenter.show(editText)
    }
}
