package com.braridex.point.features.settings.monitoringpresets

import android.content.Context

import com.braridex.point.R
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter

/**
 * The _id selects the threshold: 0 edits indoor quiet hours, any other value edits outdoor.
 */
class QuietHoursEditAction(
    val presenter: FullscreenDialogPresenter,
    val context: Context,
    val screen: PresetsNoiseQuietHoursScreen,
    val _id: Int
) : () -> Unit {

    override operator fun invoke() {
        when (_id) {
            0 -> {
                // Title and hint share one string; the confirm label reuses the remove-profile
                // button text.
                val dialog = FullscreenTextEditDialog(
                    title = context.getString(R.string.presetNoiseBase_editQuietHoursTemperature),
                    hint = context.getString(R.string.presetNoiseBase_editQuietHoursTemperature),
                    label = context.getString(R.string.profile_remove_this_profile_dialog_remove_button),
                    rawInput = screen.preset.indoorNoiseThreshold?.quietHours?.threshold
                        ?.toString().orEmpty(),
                    unit = "dB",
                    editTextType = EditTextType.Number()
                ) { screen.saveIndoorQuietHours() }
                presenter.show(dialog, null)
            }
            else -> {
                // Same dialog as the indoor case, but it reads and saves the outdoor quiet-hours
                // threshold.
                val dialog = FullscreenTextEditDialog(
                    title = context.getString(R.string.presets_noise_quiet_hours_outdoor),
                    hint = context.getString(R.string.presets_noise_quiet_hours_outdoor),
                    label = context.getString(R.string.profile_remove_this_profile_dialog_remove_button),
                    rawInput = screen.preset.outdoorNoiseThreshold?.quietHours?.threshold
                        ?.toString().orEmpty(),
                    unit = "dB",
                    editTextType = EditTextType.Number()
                ) { screen.saveOutdoorQuietHours() }
                presenter.show(dialog, null)
            }
        }
    }
}
