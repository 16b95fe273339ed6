/*
 * Shows a home's current noise preset and lets the user pick a new one, which is sent to the
 * server and then stored in the shared home state. The screen is a navigation destination. Its
 * content reads the shared noisePreset state and pushes a selection screen whose onSelection
 * callback runs updateHome. updateHome sets isUpdating around the request, and isUpdating drives
 * the Screen's loading indicator. On failure, updateHome logs the error and fills errorDialog,
 * which the Screen's dialogs slot shows. Users whose organization has admin access also get a card
 * that opens the details of the current preset.
 */
package com.braridex.point.features.home.homesettings

import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseDetailsScreen
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseSelectionScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import timber.log.Timber

class HomePresetSettingsScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    private val homeId: String,
    @JvmField val noisePreset: MutableState<NoisePreset?>
) : Destination {
    private val organizationsRepository = OrganizationsRepository.instance
    private val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService

    /**
     * True only while updateHome's request is running; the finally block resets it after both
     * success and failure.
     */
    private val isUpdating = mutableStateOf(false)
    private val errorDialog = mutableStateOf<ErrorDialog.FailedToUpdate?>(null)

    /**
     * Homes is written only after the server returns the updated home, so a failed request leaves
     * that shared state unchanged.
     */
    private suspend fun updateHome(preset: NoisePreset) {
        isUpdating.value = true
        try {
            val updatedHome = apiService.updateHome(
                organizationId,
                homeId,
                UpdateHomeBody(noiseProfileId = preset.id)
            )
            homes.updateHome(updatedHome)
        } catch (throwable: Throwable) {
            Timber.e("Failed to update the home with a different noise preset: $throwable")
            errorDialog.value = ErrorDialog.FailedToUpdate(throwable)
        } finally {
            isUpdating.value = false
        }
    }

    @Composable
    override fun Content() {
        Screen(
            title = stringResource(R.string.home_overview_section),
            analyticsScreenName = "Home Preset Settings",
            onNavigationClick = { navigationStack.pop() },
            isLoading = isUpdating.value,
            dialogs = { simpleAlertDialog(errorDialog) }
        ) {
            Column(
                modifier = Modifier.padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Card(
                    title = stringResource(id = R.string.noise_preset_section_title)
                ) {
                    // subtitle is null while no preset is set, so the row shows no name.
                    StyledTextRow(
                        title = stringResource(R.string.noise_preset_title),
                        subtitle = noisePreset.value?.name,
                        onTap = {
                            navigationStack.push(PresetsNoiseSelectionScreen(navigationStack, organizationId, noisePreset, onSelection = { updateHome(it) }))
                        }
                    )
                }

                // Looked up again on each recomposition. A missing organization gives null, and
                // comparing to true treats that as no admin access.
                val organization = findById(organizationId, organizationsRepository.organizations)
                if (organization?.hasAdminAccess == true) {
                    Card(
                        title = stringResource(R.string.noise_preset_change_title),
                        modifier = Modifier
                            .padding(vertical = 0.dp, horizontal = 16.dp)
                            .height(60.dp)
                            .withOptionalClick {
                                // Tapping does nothing while no preset is set. A preset with a
                                // null id is passed with an empty id string.
                                noisePreset.value?.let { navigationStack.push(PresetsNoiseDetailsScreen(organizationId, it.id ?: "", it, 1, navigationStack)) }
                            }
                    ) { }
                }
            }
        }
    }
}
