/*
 * Lets the user choose the noise preset for a home being added, as one step in a flow that
 * collects the address first and shows a summary next. When the screen enters composition,
 * fetchData loads the organization's presets and preselects the first one. The user can change
 * that choice in a picker shown in the bottom sheet. The Add home button then pushes
 * AddHomeSummaryScreen with every value this screen received plus the chosen preset. The loading,
 * preset list and selection states live on this destination instance. fetchData writes them, and
 * Content reads them on each recomposition.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseSelectionScreen
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import timber.log.Timber

/**
 * Each parameter with a default takes its value from a shared instance when the screen is
 * constructed. Of the injected services, only api and router (through the organizationId default)
 * are used here. The address fields, unit type and coordinates are not read on this screen; they
 * are only handed on to the summary screen. closeCallback ends the whole flow and receives a home
 * id, or null when the user dismisses.
 */
data class AddHomePresetSelectionScreen(
    private val organizationId: String = Router.instance.selectedOrganizationId ?: "",
    private val navigationStack: NavigationStack,
    private val homeGroupId: String?,
    private val homeName: String,
    private val country: String? = null,
    private val street: String? = null,
    private val city: String? = null,
    private val region: String? = null,
    private val postcode: String? = null,
    private val addressNumber: String? = null,
    private val floorNumber: String?,
    private val apartmentOrRoom: String? = null,
    private val selectedUnitType: SpaceUseType? = null,
    private val lat: Double? = null,
    private val lon: Double? = null,
    private val closeCallback: (homeId: String?) -> Unit,
    private val api: MinutApiService = ApiManager.instance.minutApiService,
    private val apiNonRetriable: MinutApiService =
        ApiManager.instance.minutApiServiceNonRetriable,
    private val homes: Homes = Homes.instance,
    private val router: Router = Router.instance,
    private val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
    private val userRepository: UserRepository = UserRepository.instance,
) : Destination {

    /**
     * Starts empty, and each successful fetch replaces the whole list.
     */
    private val noisePresets = mutableStateOf(listOf<NoisePreset>())
    /**
     * Stays null until a fetch returns at least one preset. The picker receives this same state
     * object, so a choice made there shows up here directly, without a result callback.
     */
    private val selectedPreset = mutableStateOf<NoisePreset?>(null)

    /**
     * While this is true, the screen shows its loading state and the Add home button is disabled.
     */
    private val loading = mutableStateOf(false)
    /**
     * Kept as a field rather than remembered in Content, so the scroll position lasts as long as
     * this destination object does.
     */
    private val scrollState = ScrollState(0)

    /**
     * Requests only offset 0, so the list holds whatever that single response contains. For
     * example, if it returns presets A and B, the list becomes [A, B] and A is selected; if it
     * returns none, the selection becomes null.
     */
    private suspend fun fetchData() {
        loading.value = true
        try {
            noisePresets.value =
                api.getNoiseProfiles(organizationId, offset = 0).noisePresets
            // Each run overwrites any earlier selection, including one made in the picker.
            selectedPreset.value = noisePresets.value.firstOrNull()
        } catch (e: Throwable) {
            // Any failure is only logged, so the previous list and selection stay as they were.
            Timber.e("Failed to fetch profiles: $e")
        } finally {
            // Runs on success and failure alike, so the button is enabled again either way.
            loading.value = false
        }
    }

    @Composable
    override fun Content() {
        // The bottom sheet host that shows the preset picker and later dismisses it.
        val presenter = LocalBottomSheetLocal.current
        // The key never changes, so the fetch runs once each time the screen enters composition.
        // If it leaves and comes back, the fetch runs again and resets the selection to the first
        // preset.
        LaunchedEffect(true) {
            fetchData()
        }

        // The back arrow pops only this step. The dismiss button passes null because no home has
        // been created yet.
        Screen(
            title = stringResource(R.string.location),
            analyticsScreenName = "Add Home Location and Name",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarDismissButton { closeCallback.invoke(null) }
            },
            isLoading = loading.value,
            content = {
                InputLayoutWithFloatingAction(
                    scrollState = scrollState,
                    color = Colors.paletteL,
                    bottomPadding = 16.dp,
                    floatingAction = {
                        PrimaryButton(
                            title = stringResource(id = R.string.Add_home),
                            enabled = !loading.value,
                            loading = loading.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("Add home")
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp),
                            onClick = {
                                // Goes on to the summary with the address, the unit type, the
                                // location and the chosen preset.
                                navigationStack.push(AddHomeSummaryScreen(navigationStack = navigationStack, homeGroupId = homeGroupId, homeName = homeName, country = country, street = street, city = city, region = region, postcode = postcode, addressNumber = addressNumber, floorNumber = floorNumber, apartmentOrRoom = apartmentOrRoom, selectedNoisePreset = selectedPreset.value, selectedUnitType = selectedUnitType, lat = lat, lon = lon, closeCallback = closeCallback))
                            },
                        )
                    },
                    content = {
                        Column(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth(1f)
                                .fillMaxHeight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Uses the singular form of the plural string, since quantity 1 is
                            // passed.
                            Card(
                                title = pluralStringResource(R.plurals.Use_n_profiles, 1)
                            ) {
                                    // The subtitle stays blank until a preset has been selected.
                                    StyledTextRow(
                                        title = stringResource(R.string.Profile),
                                        subtitle = selectedPreset.value?.name ?: "",
                                        onTap = {
                                            // The preset picker opens in the bottom sheet and
                                            // writes the choice into selectedPreset.
                                            presenter.showDestination(PresetsNoiseSelectionScreen(navigationStack, organizationId, selectedPreset, onNavigationAction = { presenter.dismissBottomSheet() }))
                                        },
                                    )
                            }

                        }
                    }
                )
            }
        )
    }
}
