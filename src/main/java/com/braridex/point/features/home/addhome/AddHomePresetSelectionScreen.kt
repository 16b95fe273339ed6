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
import com.braridex.point.features.compose.ContainedButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.DialogScreenLocal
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
 * Destination for the last add-home step, where a noise profile is chosen. It holds the address
 * fields gathered earlier and creates the home with them. closeCallback receives true after a
 * successful creation and false on dismiss, or when the created home falls outside a group under
 * managed subscriptions.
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
        ApiManager.instance.cellConfigService.value as MinutApiService,
    private val homes: Homes = Homes.instance,
    private val router: Router = Router.instance,
    private val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
    private val userRepository: UserRepository = UserRepository.instance,
) : Destination {

    /**
     * Held as Compose state so the Profile row and the button recompose when the fetch or the
     * selection changes.
     */
    private val noisePresets = mutableStateOf(listOf<NoisePreset>())
    private val selectedPreset = mutableStateOf<NoisePreset?>(null)

    private val loading = mutableStateOf(false)
    /**
     * Owned by the screen instance, so the scroll position lasts as long as this destination
     * object.
     */
    private val scrollState = ScrollState(0)

    private suspend fun fetchData() {
        loading.value = true
        try {
            // If the request throws, the previous list and selection are kept. The error is only
            // logged, and finally still clears loading.
            noisePresets.value =
                api.getNoisePresets(organizationId).noisePresets
            // The first preset is preselected. An empty list leaves it null, the Profile row then
            // shows an empty value, and the home is created with a null noise profile.
            selectedPreset.value = noisePresets.value.firstOrNull()
        } catch (e: Throwable) {
            Timber.b("Failed to fetch profiles: $e")
        } finally {
            loading.value = false
        }
    }

    @Composable
    override fun Content() {
        val presenter = DialogScreenLocal.current
        // The constant key runs the fetch once each time Content enters composition, not on every
        // recomposition.
        LaunchedEffect(true) {
            fetchData()
        }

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
                    backgroundColor = Colors.paletteL,
                    extraVerticalSpaceNeededForFloatingAction = 16.dp,
                    floatingAction = {
                        ContainedButton(
                            text = stringResource(id = R.string.Add_home),
                            enabled = !loading.value,
                            loading = loading.value,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("Add home")
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp),
                            onclick = { createHome() },
                        )
                    },
                    body = {
                        Column(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth(1f)
                                .fillMaxHeight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Quantity 1 selects the singular form of the plural string, since
                            // exactly one profile is applied.
                            Card(
                                title = pluralStringResource(R.plurals.Use_n_profiles, 1),
                                body = {
                                    StyledTextRow(
                                        text = stringResource(R.string.Profile),
                                        value = selectedPreset.value?.presetName ?: "",
                                        action = {
                                            AddHomeStepAction.amplitudeUI(presenter)
                                                .invoke(this@AddHomePresetSelectionScreen)
                                        },
                                    )
                                }
                            )

                        }
                    }
                )
            }
        )
    }

    private fun createHome() {
        // Copies the collected fields onto a new Home. Address number, usage type and noise
        // profile go through setters rather than direct assignment.
        val home = Home()
        home.name = homeName
        home.country = country
        home.street = street
        home.city = city
        home.region = region
        home.postCode = postcode
        home.setAddressNumber(addressNumber)
        home.floorNumber = floorNumber
        home.apartmentOrRoom = apartmentOrRoom
        home.setSelectedUsageType(selectedUnitType)
        home.setNoiseProfile(selectedPreset.value)
        home.lat = lat
        home.lon = lon

        // Both the success and the failure callbacks reset this. While it is true the Add home
        // button is disabled, so a second tap cannot send a duplicate request.
        loading.value = true

        // A known home group sends the home through createHome under that group. Without one, the
        // run branch creates it through the fleet home endpoint instead.
        homeGroupId?.let {
            homes.createHome(
                organizationId,
                it,
                home,
                { homeId, groupId ->
                    val newHome = homes.organizationHomes[organizationId]?.find { it.fleetHomeId  == homeId }

                    AmplitudeManager.addHomeOutcome(
                        success = true,
                        null,
                        countryCodeIso2 = home.countryCode,
                        region = home.region,
                        city = home.city,
                        postcode = home.postCode,
                        isSharedBillingPossible = newHome?.isSharedBillingPossible,
                        isUsedForAnnuallyBilledOrganization = homes.isHomesUnderAnnuallyBilledParent(newHome?.fleetHomeId)
                    )

                    // A null group id in the result means the home has no group, so fleet-home
                    // feature restrictions are registered for it. newHome may be null if the home
                    // is not yet in organizationHomes.
                    if (groupId == null) {
                        FeatureAvailabilityModel.instance.addFleetHomeForbiddenFeatures(home = newHome)
                    }

                    // Subscriptions are managed, a group was requested, but the success callback
                    // reports no group id. The flow then closes with false rather than true, so
                    // the caller does not treat it as a normal add.
                    if (organizationsRepository.currentOrganization?.areSubscriptionsManaged == true
                        && homeGroupId != null
                        && groupId == null
                    ) {
                        loading.value = false
                        closeCallback.invoke(false)
                    } else {
                        loading.value = false
                        closeCallback.invoke(true)
                    }
                },
                { error ->
                    loading.value = false
                    Timber.b("create home error: $error")

                    // The annual-billing flag is computed from the requested group id here,
                    // because no home id exists after a failure.
                    AmplitudeManager.addHomeOutcome(
                        success = false,
                        errorMessage = error.toString(),
                        countryCodeIso2 = home.countryCode,
                        region = home.region,
                        city = home.city,
                        postcode = home.postCode,
                        isUsedForAnnuallyBilledOrganization = homes.isHomesUnderAnnuallyBilledParent(
                            homeGroupId
                        )
                    )
                },
            )
        } ?: run {
            // Captures the property into a local, so the lookup in the callback uses the same id
            // passed to the endpoint.
            val organizationId = organizationId

            homes.createFleetHomeEndpoint(
                organizationId,
                home,
                { fleetHomeId ->
                    val newHome =
                        homes.organizationHomes[organizationId]?.find { it.fleetHomeId == fleetHomeId }

                    AmplitudeManager.addHomeOutcome(
                        success = true,
                        errorMessage = null,
                        countryCodeIso2 = home.countryCode,
                        region = home.region,
                        city = home.city,
                        postcode = home.postCode,
                        isSharedBillingPossible = newHome?.isSharedBillingPossible,
                        isUsedForAnnuallyBilledOrganization = homes.isHomesUnderAnnuallyBilledParent(
                            newHome?.fleetHomeId
                        )
                    )
                    // On the fleet path the restrictions are always registered, since these homes
                    // never belong to a group.
                    FeatureAvailabilityModel.instance.addFleetHomeForbiddenFeatures(newHome)
                    loading.value = false
                    navigationStack.push(newHome)
                    closeCallback.invoke(true)
                },
                { error ->
                    loading.value = false

                    // The fleet failure path reports no location fields and no billing flag, only
                    // the error text.
                    AmplitudeManager.addHomeOutcome(
                        success = false,
                        errorMessage = error.toString(),
                        countryCodeIso2 = null,
                        region = null,
                        city = null,
                        postcode = null,
                        isUsedForAnnuallyBilledOrganization = null
                    )
                },
            )
        }
    }
}
