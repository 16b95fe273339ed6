/*
 * Opens a full-screen numeric edit dialog for a quiet-hours noise threshold of the screen's
 * preset, with a dB suffix. An _id of 0 selects the indoor threshold and any other value selects
 * the outdoor one. The dialog is prefilled from the current preset, and on confirmation it passes
 * the entered text to the screen's matching save method.
 */
package com.braridex.point.features.settings.monitoringpresets

import android.content.Context

import com.braridex.point.R
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter

class QuietHoursEditAction(
    val presenter: FullscreenDialogPresenter,
    val context: Context,
    val screen: PresetsNoiseQuietHoursScreen,
    val _id: Int
) : () -> Unit {

    override operator fun invoke() {
        // Only 0 selects indoor, so _id values of 1 and -1 both open the outdoor dialog.
        when (_id) {
            0 -> {
                // Title, hint and heading share one string.
                val dialog = FullscreenTextEditDialog(
                    title = context.getString(R.string.presetNoiseBase_editQuietHoursTemperature),
                    placeholder = context.getString(R.string.presetNoiseBase_editQuietHoursTemperature),
                    heading = context.getString(R.string.presetNoiseBase_editQuietHoursTemperature),
                    initialValue = screen.preset.indoorNoiseThreshold?.quietHours?.threshold
                        ?.toString().orEmpty(),
                    suffix = "dB",
                    editType = EditTextType.Number()
                ) { screen.saveIndoorQuietHours(it) }
                presenter.show(dialog, null)
            }
            else -> {
                // The outdoor dialog reuses a single outdoor string for all three labels, reads
                // its initial value from the outdoor threshold with the same null handling, and
                // saves through saveOutdoorQuietHours.
                val dialog = FullscreenTextEditDialog(
                    title = context.getString(R.string.presets_noise_quiet_hours_outdoor),
                    placeholder = context.getString(R.string.presets_noise_quiet_hours_outdoor),
                    heading = context.getString(R.string.presets_noise_quiet_hours_outdoor),
                    initialValue = screen.preset.outdoorNoiseThreshold?.quietHours?.threshold
                        ?.toString().orEmpty(),
                    suffix = "dB",
                    editType = EditTextType.Number()
                ) { screen.saveOutdoorQuietHours(it) }
                presenter.show(dialog, null)
            }
        }
    }
}
