/*
 * A Compose navigation destination for the final step of adding a home. It shows the home name, a
 * cost card built from a server estimate, a terms checkbox and a create button. On first
 * composition it loads the estimate, then the home tokens, then the integrations, in that order.
 * Each load catches and logs its own failure, so later loads still run. Pressing the button runs
 * createHome in a coroutine, which stops unless the terms are ticked. createHome then builds a
 * body in createHomeRequest, posts it for the selected organization, stores the result in Homes
 * and hands it to AddHomeActionHandler. Any failure fills creationError, which the alert dialog
 * displays.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.braridex.point.R
import com.braridex.point.datamodels.Address
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.home.CreateHomeEstimate
import com.braridex.point.datamodels.home.EstimateForHomeCreationRequestBody
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomeLocation
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.isNestOrMockThermostat
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.NoOrganizationSelectedError
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.LocaleExtensions
import com.braridex.point.utils.TimezoneMapper
import com.braridex.point.utils.findById
import com.braridex.point.utils.toApiDate
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.SimpleAlertDialog
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

/**
 * The constructor carries the values entered in earlier steps plus services that default to shared
 * singleton instances. Callers may pass other services. Because this is a data class, equality and
 * copy use only these constructor values and never the mutable state fields declared in the body.
 */
data class AddHomeSummaryScreen(
    val navigationStack: NavigationStack,
    val homeGroupId: String? = null,
    val homeName: String,
    val country: String? = null,
    val street: String? = null,
    val city: String? = null,
    val region: String? = null,
    val postcode: String? = null,
    val addressNumber: String? = null,
    val floorNumber: String? = null,
    val apartmentOrRoom: String? = null,
    val selectedProfile: Nothing? = null,
    val selectedNoisePreset: NoisePreset? = null,
    val selectedUnitType: SpaceUseType? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val closeCallback: (homeId: String?) -> Unit,
    val api: MinutApiService = ApiManager.instance.minutApiService,
    val apiNonRetriable: MinutApiService = ApiManager.instance.minutApiServiceNonRetriable,
    val homes: Homes = Homes.instance,
    val router: Router = Router.instance,
    val profilesRepository: ProfilesRepository = ProfilesRepository.instance,
    val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
    val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
    val userRepository: UserRepository = UserRepository.instance
) : Destination {
    private val isLoading = mutableStateOf(false)
    /**
     * Drives both the button's spinner and its disabled state, so a second tap cannot start
     * another create while one request is in flight.
     */
    private val isCreatingHome = mutableStateOf(false)
    val integrations = mutableStateOf(emptyList<Integration>())
    /**
     * Only the emptiness of this list is read: an empty list shows the pay-later text in
     * priceBreakdown.
     */
    private val homeTokens = mutableStateOf<List<*>>(emptyList<Any>())
    /**
     * A non-null value is shown by the SimpleAlertDialog in Content.
     */
    private val creationError = mutableStateOf<HomeCreationErrorDialog.FailedToCreateHome?>(null)
    /**
     * A missing coordinate becomes 0.0, so this never starts as null. For example, lat = 52.1 and
     * lon = null gives (52.1, 0.0).
     */
    private val location = mutableStateOf<LatLng?>(LatLng(lat ?: 0.0, lon ?: 0.0))
    /**
     * Stays null until fetchEstimateForHomeCreation succeeds. While null, the cost card shows an
     * empty amount and no VAT note.
     */
    private val estimate = mutableStateOf<CreateHomeEstimate?>(null)
    /**
     * Held by the destination instance rather than remembered in composition, so the scroll
     * position lasts as long as this object does.
     */
    private val scrollState = ScrollState(0)
    private val isTermsAccepted = mutableStateOf(false)
    /**
     * False until the first create attempt, so the terms error is not shown before the user has
     * tried to continue.
     */
    private val showTermsError = mutableStateOf(false)

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current

        // The constant key makes this run once per entry into composition. The three fetches run
        // one after another in this coroutine, and none of them rethrows, so setLoading(false) is
        // always reached.
        LaunchedEffect(true) {
            setLoading(true)
            fetchEstimateForHomeCreation()
            fetchHomeTokens()
            fetchIntegrations()
            setLoading(false)
        }

        Screen(
            title = stringResource(R.string.summary),
            analyticsScreenName = "Add Home Summary",
            backgroundColor = Colors.paletteL,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = scrollState)
                ) {
                    HeaderSection(homeName)
                    CostSection()
                    HomeCreationTermsSection()
                    Column(modifier = Modifier.padding(16.dp)) {
                        // Disabled while creating, so repeated taps cannot launch parallel create
                        // requests.
                        PrimaryButton(
                            title = stringResource(R.string.create_home),
                            loading = isCreatingHome.value,
                            enabled = !isCreatingHome.value,
                            onClick = {
                                coroutineScope.launch {
                                    // createHome only calls this lambda after the API call has
                                    // returned a Home, so the handler never sees a failed
                                    // creation.
                                    createHome { home -> AddHomeActionHandler(this@AddHomeSummaryScreen, 3)(home) }
                                }
                            }
                        )
                    }
                }

                SimpleAlertDialog(dialogState = creationError)
            }
        )
    }

    // Shows the terms error once the user has tried to create a home, and stops until the terms are accepted.
    private suspend fun createHome(onHomeCreated: (Home) -> Unit) {
        // Set before the check so the error card can appear on the very first unaccepted attempt.
        // It is never reset, and the card hides again only once the box is ticked.
        showTermsError.value = true
        if (!isTermsAccepted.value) {
            return
        }
        isCreatingHome.value = true
        try {
            Timber.d("Creating a new home")
            // Exceptions thrown by the request and by the callback both land in the catch below,
            // and both surface as the error dialog.
            onHomeCreated(createHomeRequest())
        } catch (e: Throwable) {
            Timber.e("Failed to create home token or home: $e")
            creationError.value = HomeCreationErrorDialog.FailedToCreateHome(e)
        } finally {
            // Runs on success and on failure. The early return for unaccepted terms happens before
            // the flag is set, so it needs no reset.
            isCreatingHome.value = false
        }
    }

    private suspend fun fetchEstimateForHomeCreation() {
        try {
            // With no selected organization the thrown error is caught below and the estimate
            // stays null.
            val orgId = router.selectedOrganizationId
                ?: throw NoOrganizationSelectedError
            estimate.value = api.createHomeEstimate(orgId, EstimateForHomeCreationRequestBody())
        } catch (e: Throwable) {
            Timber.e("Failed to fetch estimate for home creation: $e")
        }
    }

    private suspend fun fetchHomeTokens() {
        try {
            val orgId = router.selectedOrganizationId
                ?: throw NoOrganizationSelectedError
            // Sends the current time, formatted by toApiDate, as expiresAfter. On failure the list
            // keeps its previous value, which is empty on first load, so the pay-later text shows.
            homeTokens.value = api.getHomeTokens(orgId, expiresAfter = Date().toApiDate()).homeTokens
        } catch (e: Throwable) {
            Timber.e("Failed to get home tokens")
        }
    }

    private suspend fun fetchIntegrations() {
        try {
            val organization: Organization? =
                findById(router.selectedOrganizationId, organizationsRepository.organizations)
            val response = api.getIntegrations(organization?.id ?: "", "organization")
            // Keeps only configured integrations and drops thermostat-type entries and one
            // specific identifier. The result replaces the list; on failure the old list remains.
            integrations.value = response.integrations
                .filter { it.configured }
                .filter { !it.isNestOrMockThermostat }
                .filter { it.identifier != "airbnb_validate_account" }
        } catch (e: Throwable) {
            Timber.e("Failed to load integrations: $e")
        }
    }

    private suspend fun createHomeRequest(): Home {
        // location is set once from the constructor values and never to null, so these fallbacks
        // repeat the 0.0 default.
        val latitude = location.value?.latitude ?: 0.0
        val longitude = location.value?.longitude ?: 0.0
        // The coordinates are narrowed to Float for the lookup. An "unknown" result is replaced
        // below by the device's default zone id.
        val timeZone = TimezoneMapper.timezones[
            TimezoneMapper.indexFor(
                latitude.toFloat(),
                longitude.toFloat()
            )
        ]
        // Two body shapes. With a unit type chosen, the body sends the space use type and no
        // address or location. Otherwise it sends the full address and coordinates, with
        // spaceUseType null.
        val home = when {
            selectedUnitType != null -> {
                UpdateHomeBody(
                    name = homeName,
                    timezone = if (timeZone == "unknown") {
                        TimeZone.getDefault().id
                    } else {
                        timeZone
                    },
                    location = null,
                    address = null,
                    noiseProfileId = selectedNoisePreset?.id,
                    homeGroupId = homeGroupId,
                    spaceUseType = selectedUnitType
                )
            }

            else -> {
                // The stored country value, or an empty string when null, is converted to a code
                // via LocaleExtensions before being placed in the address.
                val countryCode = LocaleExtensions.countryCodeFor(country ?: "")
                val address = Address(
                    streetName1 = street,
                    streetName2 = addressNumber,
                    apartmentNumber = apartmentOrRoom,
                    floorNumber = floorNumber,
                    postCode = postcode,
                    city = city,
                    region = region,
                    country = countryCode,
                    notes = null
                )
                // The constructor takes longitude first, then latitude.
                val homeLocation = HomeLocation(longitude, latitude)
                UpdateHomeBody(
                    name = homeName,
                    timezone = if (timeZone == "unknown") {
                        TimeZone.getDefault().id
                    } else {
                        timeZone
                    },
                    location = homeLocation,
                    address = address,
                    noiseProfileId = selectedNoisePreset?.id,
                    homeGroupId = homeGroupId,
                    spaceUseType = null
                )
            }
        }

        // Failures are logged and rethrown so createHome can show the error dialog.
        return try {
            val orgId = router.selectedOrganizationId
                ?: throw NoOrganizationSelectedError

            // apply returns the created Home after it has been stored in Homes, so the store
            // already holds it when onHomeCreated runs.
            api.createHome(orgId, home).apply {
                homes.updateHome(this)
            }
        } catch (e: Throwable) {
            Timber.e("Failed to create home: $e")
            throw e
        }
    }

    /**
     * Reads the state value, so composables calling this recompose once the estimate arrives.
     */
    fun getEstimate(): CreateHomeEstimate? {
        return estimate.value
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    /**
     * Shows the given text as the card title; Content passes homeName.
     */
    @Composable
    private fun HeaderSection(unitCode: String) {
        Card {
            Text(text = unitCode, style = TextStyles.titleMedium)
        }
    }

    @Composable
    private fun CostSection() {
        Card(
            alignment = Alignment.Start,
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            priceBreakdown()
        }
    }

    @Composable
    private fun detailRows(type: String, identifier: String, unitCode: String) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row {
                Text(text = type, style = TextStyles.titleMedium)
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.what_3_words_address_identifier, identifier),
                    style = TextStyles.bodyLarge
                )
            }
            Row {
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.unit_code, unitCode),
                    style = TextStyles.labelMedium
                )
            }
        }
    }

    @Composable
    private fun HomeCreationTermsSection() {
        val uriHandler = LocalUriHandler.current

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The checkbox writes straight into isTermsAccepted, which createHome checks before
            // sending anything.
            Card(colorValue = Colors.paletteH) {
                Row {
                    Checkbox(
                        checked = isTermsAccepted.value,
                        onCheckedChange = { isChecked ->
                            isTermsAccepted.value = isChecked
                        }
                    )
                    Text(
                        text = stringResource(R.string.term_and_conditions_highlighted_label),
                        style = TextStyles.bodyLarge,
                        modifier = Modifier.clickable {
                            // Opens the terms page through the platform URI handler when the label
                            // is tapped.
                            uriHandler.openUri("https://terms.example/terms-and-conditions")
                        }
                    )
                }
            }

            // Shown only after a create attempt and only while the box is unticked; ticking it
            // hides the card immediately.
            if (showTermsError.value && !isTermsAccepted.value) {
                Card(
                    colorValue = Colors.paletteUpperD,
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.terms_and_conditions_checkbox_error),
                        style = TextStyles.bodyMedium
                    )
                }
            }
        }
    }

    @Composable
    private fun priceBreakdown() {
        Column(
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            Divider(
                modifier = Modifier.padding(bottom = 16.dp),
                color = Colors.selectedBorder,
                thickness = 1.dp
            )
            Row(
                modifier = Modifier.padding(bottom = 4.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.subtotal),
                    style = TextStyles.titleMedium
                )
                Spacer(Modifier.weight(1f))
                Text(
                    text = getEstimate()?.formattedAmount ?: "",
                    style = TextStyles.titleMedium
                )
            }
            // The VAT note appears only when an estimate has loaded and it is not VAT exempt.
            getEstimate()?.let { estimate ->
                if (!estimate.vatExempt) {
                    Row {
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = stringResource(id = R.string.vat_info),
                            style = TextStyles.labelMedium,
                            modifier = Modifier.padding(bottom = 16.dp)
                        )
                    }
                }
            }
            // Shown whenever no home tokens are held, including after a failed token fetch. The
            // amount is blank if the estimate is missing.
            if (homeTokens.value.isEmpty()) {
                Text(
                    style = TextStyles.bodyMedium,
                    text = stringResource(
                        R.string.pay_later_information,
                        getEstimate()?.formattedAmount ?: ""
                    )
                )
            }
        }
    }
}
