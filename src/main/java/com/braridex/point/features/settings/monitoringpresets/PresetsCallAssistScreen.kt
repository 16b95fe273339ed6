/*
 * Shows a scrollable settings screen with one switch that turns call assist on or off for a noise
 * preset, and sends each change to the API. The preset is held in Compose state that starts from
 * the constructor value. The switch reads call assist from that state, and a successful update
 * replaces the state with the preset the server returns, so the switch redraws. Failures are
 * logged and stored in an error state that the screen's alert dialog reads, and back navigation
 * pops the navigation stack.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.UpdateDisturbanceMonitoringConfigurationBody
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.stateError
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import timber.log.Timber

@Suppress("ktlint:standard:function-naming")
class PresetsCallAssistScreen(
    organizationId: String,
    selectedNoisePreset: NoisePreset,
    navigationStack: NavigationStack,
) : Destination {
    /**
     * The API client is taken from the shared ApiManager instance when the screen object is
     * created.
     */
    private val apiService: MinutApiService = ApiManager.instance.minutApiService

    private val organizationId = organizationId
    private val selectedNoisePreset = selectedNoisePreset
    /**
     * Holds the preset being shown. It is replaced after each successful update, so later requests
     * use the id of the latest returned preset.
     */
    private val noisePresetState = mutableStateOf(selectedNoisePreset)
    private val navigationStack = navigationStack
    /**
     * Null means there is no error; the state object is passed to SimpleAlertDialog.
     */
    private val errorState = mutableStateOf<StateError?>(null)
    /**
     * The Column's verticalScroll and the Screen's isScrolled flag both use this one scroll
     * position.
     */
    private val scrollState = ScrollState(0)

    /**
     * On success, the returned preset becomes the shown state. On any Throwable, the shown preset
     * is left unchanged, a warning is logged and the error is stored for the dialog.
     */
    private suspend fun updateNoisePreset(body: UpdateNoisePresetBody) =
        try {
            val updatedNoisePreset = apiService.updateNoiseProfile(organizationId, noisePresetState.value.id, body)
            noisePresetState.value = updatedNoisePreset
        } catch (t: Throwable) {
            Timber.w("Failed to update noise preset: $t")
            errorState.value = t.stateError()
        }

    @Composable
    override fun Content() {
        Screen(
            title = stringResource(id = R.string.presets_callassist_title),
            analyticsScreenName = "Presets Call Assist",
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = { SimpleAlertDialog(errorState) },
        ) {
            Column(
                modifier = Modifier.verticalScroll(scrollState).padding(bottom = 16.dp),
            ) {
                CardSection(title = stringResource(id = 2131887678)) {
                    // The switch shows off when the preset has no disturbance monitoring
                    // configuration or its callAssist is null.
                    val callAssist = noisePresetState.value.disturbanceMonitoringConfiguration?.callAssist ?: false
                    SwitchRow(
                        title = stringResource(id = R.string.presets_callassist_title),
                        isChecked = callAssist,
                        onCheckedChange = { value ->
                            val body =
                                NoisePresetBuilder()
                                    .apply {
                                        // Only the call assist flag is set in the disturbance
                                        // configuration. The switch moves only once the returned
                                        // preset carries the new value.
                                        disturbanceConfig = UpdateDisturbanceMonitoringConfigurationBody(callAssist = value)
                                    }.build()
                            updateNoisePreset(body)
                        },
                    )
                }
            }
        }
    }
}
