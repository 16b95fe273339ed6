/*
 * Runs one of several preset-related UI actions, chosen by the integer kind when the object is
 * invoked as a no-argument function. The three Any? slots hold different objects for each kind and
 * are cast at the start of each branch, so a caller must pass the matching combination or a
 * ClassCastException is thrown. Kind 0 and any kind above 3 show fullscreen dialogs, kind 1
 * launches a coroutine, kind 2 pushes a screen onto a navigation stack and kind 3 opens a bottom
 * sheet.
 */
package com.braridex.point.features.settings.monitoringpresets

import android.content.Context
import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.settings.profiles.profile.PresetsNoiseCreateScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PresetsActions(
    private val kind: Int,
    private val second: Any?,
    private val first: Any?,
    private val third: Any?
) : () -> Unit {

    override fun invoke() {
        when (this.kind) {

            0 -> {
                // These bare casts throw on a mismatch and otherwise smart-cast the private vals,
                // so the lines below use them without further casts.
                this.second as FullscreenDialogPresenter
                this.first as Context

                // Prefills the field with the preset's current outdoor threshold as text, or an
                // empty string when either the threshold object or its value is null.
                val editText = FullscreenTextEditDialog(
                    title = this.first.getString(R.string.settings_noise_presets_outdoor_title),
                    heading = this.first.getString(R.string.settings_noise_presets_outdoor_title),
                    placeholder = this.first.getString(R.string.settings_noise_presets_outdoor_title),
                    initialValue = (third as PresetsNoiseDetailsScreen).preset.outdoorNoiseThreshold?.threshold?.toString()
                        ?: "",
                    suffix = "dB",
                    editType = EditTextType.Number(),
                    saveAction = outdoorThresholdUpdate(this.third)
                )
                this.second.show(editText)
            }

            1 -> {

                this.first as PresetsNoiseSelectionScreen
                this.third as NoisePreset
                this.second as CoroutineScope

                // The update runs in a coroutine on the supplied scope, so invoke returns before
                // it finishes.
                this.second.launch {
                    presetSelectionUpdate(this@PresetsActions.first, this@PresetsActions.third)
                }
            }

            2 -> {
                this.second as NavigationStack

                this.second.push(
                    PresetsCallAssistScreen(
                        (this.first as Organization).id,
                        this.third as NoisePreset,
                        this.second
                    )
                )
            }

            3 -> {

                this.second as FullscreenDialogPresenter
                this.third as Organization

                val action = PresetsNoiseDeferredAction(
                    3,
                    this.second,
                    this.third
                )

                // The sheet receives the deferred action through its presenter property before it
                // is shown.
                val presenter = CallAssistInfoSheet()
                presenter.presenter = action

                (this.first as BottomSheetDialogPresenter).showDestination(presenter)
            }

            else -> {

                // Reached for any kind other than 0 to 3. The create screen gets its own fresh
                // stack, and the whole stack is then shown in a fullscreen dialog.
                val stack = NavigationStack()

                this.first as PresetsNoiseScreen
                // Uses the last list entry as the template. An empty list makes last() throw
                // NoSuchElementException, and an entry that is not a NoisePreset fails the cast.
                val preset = this.first.items.value.list.last() as NoisePreset

                this.second as FullscreenDialogPresenter
                this.third as CoroutineScope

                stack.push(
                    PresetsNoiseCreateScreen(
                        navigationStack = stack,
                        organizationId = this.first.organizationId,
                        basePreset = preset,
                        onPresetCreated = PresetsNoiseQuietHoursDateCallback(this.third, this.second, this.first, 2)
                    )
                )

                this.second.show(stack)
            }
        }
    }

}
