/*
 * Shows the quiet-hours settings of one noise preset and writes changes back to the API. The
 * preset lives in a Compose state that is reloaded on each appearance or resume and replaced by
 * the server's reply after each update, so the rows always redraw from the latest response. Rows
 * send partial update bodies, either directly or through action classes that get this screen and
 * an index. A failed update fills errorState, which the screen's alert dialog shows; a failed
 * reload is only logged.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.datamodels.UpdateNoiseThresholdBody
import com.braridex.point.datamodels.UpdateQuietHoursBody
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.stateError
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.formatTimeOfDay
import com.braridex.point.utils.parseTimeOfDay

import kotlinx.coroutines.launch

import timber.log.Timber

class PresetsNoiseQuietHoursScreen(
    val organizationId: String,
    val profileId: String,
    preset: NoisePreset,
    val navigationStack: NavigationStack,
) : Destination {

    /**
     * Taken from the shared ApiManager instance once, when the screen object is built.
     */
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * Only updateNoisePreset sets this, so load failures never reach the dialog.
     */
    val errorState = mutableStateOf<StateError?>(null)
    /**
     * Held by the destination object, so the scroll position lasts as long as this screen
     * instance, and the same state feeds both the Column and the raised top bar.
     */
    val scrollState = ScrollState(0)
    /**
     * Replaced whole on every successful load or update; Content reads it through the preset
     * getter, so a new value recomposes the rows.
     */
    private val presetState = mutableStateOf(preset)
    /**
     * Parsed once from the constructor's preset; refreshData and updateNoisePreset do not change
     * this or endTimeState.
     */
    val startTimeState = mutableStateOf(
        preset.indoorNoiseThreshold?.quietHours?.startTimeOfDay?.let { parseTimeOfDay(it) }
    )
    val endTimeState =
        mutableStateOf(preset.indoorNoiseThreshold?.quietHours?.endTimeOfDay?.let { parseTimeOfDay(it) })

    /**
     * Reading through the state value inside Content subscribes the composition to preset changes.
     */
    val preset: NoisePreset
        get() = presetState.value

    /**
     * On failure the previous preset stays shown and the user sees no error.
     */
    suspend fun refreshData() {
        try {
            val preset = apiService.getNoiseProfile(organizationId, profileId)
            presetState.value = preset
        } catch (t: Throwable) {
            Timber.e("Failed to load noise preset: $t")
        }
    }

    /**
     * The body carries only the fields to change; the server's reply is the full preset and
     * replaces the local one. On failure the local preset is left as it was, so controls fall back
     * to the last known server values.
     */
    suspend fun updateNoisePreset(body: UpdateNoisePresetBody) {
        try {
            val preset = apiService.updateNoiseProfile(organizationId, profileId, body)
            presetState.value = preset
        } catch (t: Throwable) {
            Timber.e("Failed to update noise preset: $t")
            errorState.value = t.stateError()
        }
    }

    /** Saves the typed decibels as the indoor quiet hours threshold. */
    suspend fun saveIndoorQuietHours(value: String) {
        updateNoisePreset(UpdateNoisePresetBody(indoorNoiseThreshold = quietHoursThreshold(value)))
    }

    /** Saves the typed decibels as the outdoor quiet hours threshold. */
    suspend fun saveOutdoorQuietHours(value: String) {
        updateNoisePreset(UpdateNoisePresetBody(outdoorNoiseThreshold = quietHoursThreshold(value)))
    }

    /**
     * Keeps only digit characters before parsing, so "45 dB" gives 45 and "-5" gives 5; text with
     * no digits, or too many for an Int such as "99999999999", gives null.
     */
    private fun quietHoursThreshold(value: String) = UpdateNoiseThresholdBody(
        null, null, null, UpdateQuietHoursBody(null, null, value.filter { it.isDigit() }.toIntOrNull())
    )

    @Composable
    override fun Content() {
        // Reloading on each activity resume picks up changes made while the app was in the
        // background.
        OnAppearAndActivityResume { refreshData() }
        val dialogPresenter = LocalBottomSheetLocal.current
        val context = LocalContext.current
        // Updates launched here are cancelled if Content leaves the composition before they
        // finish.
        val scope = rememberCoroutineScope()
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        // The top bar is raised while the content is scrolled.
        Screen(
            title = stringResource(R.string.quiet_hours),
            analyticsScreenName = "Presets Quiet Hours",
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = { simpleAlertDialog(errorState) },
        ) {
            // The bottom padding is inside the scroll, so it is only reached at the end of the
            // content.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(bottom = 16.dp),
            ) {
                // The section is shown only when quiet hours are off or a start time is known
                val subtitle =
                    if (preset.indoorNoiseThreshold?.isQuietHoursEnabled == false) stringResource(R.string.title_off)
                    else preset.indoorNoiseThreshold?.quietHours?.startTimeOfDay?.let { formatTimeOfDay(context, it) }

                // The subtitle's text is not drawn here; it only acts as the gate. For example,
                // enabled with start "22:00" shows the section, while enabled with no start time
                // yields null and hides every row below.
                if (subtitle != null) {
                    CardSection(title = stringResource(R.string.quiet_hours_title)) {
                        // A null enabled flag shows as unchecked, the same as false.
                        SwitchRow(
                            title = stringResource(R.string.quiet_hours),
                            isChecked = preset.indoorNoiseThreshold?.isQuietHoursEnabled == true,
                            onCheckedChange = {
                                scope.launch {
                                    // The new checked value goes as the third setThreshold
                                    // argument with the others null; the switch then follows the
                                    // server's reply rather than the tap.
                                    val noisePreset =
                                        NoisePresetBuilder()
                                            .apply { setThreshold(null, null, it) }.build()
                                    updateNoisePreset(noisePreset)
                                }
                            }
                        )
                        Divider()
                        // The trailing 0 is what sets this row apart from the End row, which
                        // builds the same action with 1.
                        DetailedRow(
                            title = stringResource(R.string.device_config_start),
                            trailingText = preset.indoorNoiseThreshold?.quietHours?.startTimeOfDay?.let {
                                formatTimeOfDay(context, it)
                            },
                            isTrailingSpaceAllowed = true,
                            onTap = PresetsNoiseQuietHoursTimePickerAction(
                                dialogPresenter,
                                this@PresetsNoiseQuietHoursScreen,
                                scope,
                                0
                            )::invoke
                        )
                        Divider()
                        DetailedRow(
                            title = stringResource(R.string.device_config_end),
                            trailingText = preset.indoorNoiseThreshold?.quietHours?.endTimeOfDay?.let {
                                formatTimeOfDay(
                                    context,
                                    it
                                )
                            },
                            isTrailingSpaceAllowed = true,
                            onTap = PresetsNoiseQuietHoursTimePickerAction(
                                dialogPresenter,
                                this@PresetsNoiseQuietHoursScreen,
                                scope,
                                1
                            )::invoke
                        )
                        Divider()
                        // Shows the threshold followed by " dB", or an empty string when the
                        // indoor threshold has no quiet hours; the edit action gets index 0 here
                        // and 1 for the outdoor row.
                        DetailedRow(
                            title = stringResource(R.string.indoor_threshold),
                            trailingText = preset.indoorNoiseThreshold?.quietHours?.let { "${it.threshold} dB" } ?: "",
                            isTrailingSpaceAllowed = true,
                            onTap = QuietHoursEditAction(
                                fullscreenDialogPresenter,
                                context,
                                this@PresetsNoiseQuietHoursScreen,
                                0
                            )::invoke
                        )
                        Divider()
                        // Reads the outdoor threshold, yet it only appears when the indoor values
                        // pass the gate above.
                        DetailedRow(
                            title = stringResource(R.string.outdoor_threshold),
                            trailingText = preset.outdoorNoiseThreshold?.quietHours?.let { "${it.threshold} dB" } ?: "",
                            isTrailingSpaceAllowed = true,
                            onTap = QuietHoursEditAction(
                                fullscreenDialogPresenter,
                                context,
                                this@PresetsNoiseQuietHoursScreen,
                                1
                            )::invoke
                        )
                    }
                }
            }
        }
    }
}
