/*
 * Backs the confirmation step of adding a home: it holds Compose state for the home name, the
 * chosen profile, token and cost data and the integrations, and it sends the request that creates
 * the home. init loads profiles first. Then, if the HOME_TOKENS feature is available, it fetches
 * the organization's home tokens and, when there are none, a purchase estimate; if not, it fetches
 * the additional home cost for owners. After that it loads integrations and the call-assist
 * decision. createHome later reads this state and the user's input: with the feature on and no
 * tokens held, it creates a token first, then posts the home and adds it to homes.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.braridex.point.datamodels.AdditionalHomeCosts
import com.braridex.point.datamodels.Address
import com.braridex.point.datamodels.CallAssistSubscriptionCost
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Profile
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomeLocation
import com.braridex.point.datamodels.home.HomeToken
import com.braridex.point.datamodels.home.HomeTokenPurchaseEstimate
import com.braridex.point.datamodels.home.HomeTokensCreationBody
import com.braridex.point.datamodels.home.OrganizationEstimateHomeTokenPurchase
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.isExcluded
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.NoOrganizationSelectedError
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.TimezoneMapper
import com.braridex.point.utils.findById
import com.braridex.point.utils.formatPrice
import java.util.TimeZone
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The address strings go unchanged into Address when the home is created, and latitude/longitude
 * only seed location. Each collaborator defaults to an app-wide object (apiService to
 * ApiManager.apiService) and can be replaced through the constructor.
 */
class  AddHomeConfirmationViewModel (
    val country: String,
    val street: String,
    val city: String,
    val state: String?,
    val postcode: String,
    val houseNumber: String?,
    var latitude: Double,
    var longitude: Double,
    val organizationId: String?,
    val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel,
    val router: Router = Router,
    val apiService: MinutApiService = ApiManager.apiService,
    val organizationsRepository: OrganizationsRepository = OrganizationsRepository,
    val profilesRepository: ProfilesRepository = ProfilesRepository,
    val homes: Homes = Homes,
    val userRepository: UserRepository = UserRepository
) : ViewModel() {

    val homeName = mutableStateOf("")

    val profiles = mutableStateOf<List<Profile>>(emptyList())

    val selectedProfile = mutableStateOf<Profile?>(null)

    val isCreating = mutableStateOf(false)

    /**
     * Nullable, so createHomeRequest falls back to 0.0 for each coordinate when it is null.
     */
    val location = mutableStateOf<LatLng?>(LatLng(latitude, longitude))

    val additionalHomeCosts = mutableStateOf<AdditionalHomeCosts?>(null)

    /**
     * null means not loaded, e.g. while HOME_TOKENS is off. An empty list means loaded with no
     * tokens, and only that case loads a purchase estimate in init; createHome creates a token in
     * both cases.
     */
    private val homeTokens = mutableStateOf<List<HomeToken>?>(null)

    val homeTokenPurchaseEstimate = mutableStateOf<HomeTokenPurchaseEstimate?>(null)

    /**
     * Starts true so the screen shows loading before init runs.
     */
    val isLoading = mutableStateOf(true)

    val creationError = mutableStateOf<HomeCreationErrorDialog?>(null)

    val integrations = mutableStateOf<List<Integration>>(emptyList())

    val isCallAssistRequired = mutableStateOf<Boolean>(false)

    val callAssistCost = mutableStateOf<CallAssistSubscriptionCost?>(null)

    /**
     * The callback gets the home only on success. Any failure, from token creation or the home
     * request, sets creationError instead.
     */
    fun createHome(onHomeCreated: (Home) -> Unit) {
        viewModelScope.launch {
            try {
                // If token creation throws, the home request is skipped and the catch below runs.
                if (featureAvailabilityModel.isAvailable(FeatureName.HOME_TOKENS)) {
                    val homeTokens = getHomeTokens()
                    if (homeTokens.isNullOrEmpty()) {
                        createHomeToken()
                    }
                }
                val home = createHomeRequest()
                onHomeCreated(home)
            } catch (e: Throwable) {
                Timber.a("Failed to create home token or home: $e")
                creationError.value = HomeCreationErrorDialog.FailedToCreateHome(e)
            }
            // Runs after both outcomes because the catch does not rethrow; nothing here sets
            // isCreating to true.
            isCreating.value = false
        }
    }

    private suspend fun createHomeRequest(): Home {
        val latitude = location.value?.latitude ?: 0.0
        val longitude = location.value?.longitude ?: 0.0
        // The timezone id is looked up by an index that TimezoneMapper computes from the
        // coordinates narrowed to Float.
        val timezone = TimezoneMapper.timezoneIds[TimezoneMapper.timezoneIndex(latitude.toFloat(), longitude.toFloat())]
        val address =
            Address(street, houseNumber, postcode, city, state, country)

        val profileId = selectedProfile.value?.id

        // An id of "unknown" is replaced by the device's default zone id. HomeLocation takes
        // longitude before latitude.
        val updateHomeBody =
            UpdateHomeBody(
                name = homeName.value,
                timezone = if (timezone == "unknown") TimeZone.getDefault().id else timezone,
                location = HomeLocation(longitude, latitude),
                address = address,
                profileId = profileId,
                organizationId = organizationId
            )

        try {
            // The path uses router.selectedOrganizationId and throws NoOrganizationSelectedError
            // when it is null; this is independent of the organizationId field in the body.
            val home = apiService.createHome(
                router.selectedOrganizationId ?: throw NoOrganizationSelectedError,
                updateHomeBody
            )
            // The home is added to homes only after the API returns it; errors are rethrown so
            // createHome can show the dialog.
            homes.addHome(home)
            return home
        } catch (e: Throwable) {
            Timber.a("Failed to create home: $e")
            throw e
        }
    }

    /**
     * Appends one HomeToken per unit of tokenResponse.amount, with ids built from the loop index.
     * For example, amount 2 on an empty list gives tokens "1" and "2". When the list is null, the
     * let yields null and it stays null; an amount of 0 or less leaves it unchanged.
     */
    private suspend fun createHomeToken() {
        val tokenResponse = apiService.createHomeTokens(
            router.selectedOrganizationId ?: throw NoOrganizationSelectedError,
            HomeTokensCreationBody()
        )

        for (i in 1..tokenResponse.amount) {
            homeTokens.value = getHomeTokens()?.let { current ->
                current +
                        HomeToken(i.toString())
            }
        }
    }

    /**
     * Any returned decision marks call assist as required and then loads its cost. With no user,
     * an empty id is sent. Failures are only logged, and the flags keep their earlier values.
     */
    private suspend fun fetchCheckoutCADecision() {
        try {
            val user = userRepository.user

            // Fetch Checkout and Call Assist
            val decisions = apiService.getDecisions(
                user?.userId ?: "",
                listOf("CHECKOUT_CALL_ASSIST_ACTIVATED".lowercase())
            ).decisions

            // On an empty list it returns before the cost fetch, so callAssistCost stays as it
            // was.
            if (decisions.isEmpty()) {
                return
            } else {
                this@AddHomeConfirmationViewModel.isCallAssistRequired.value = true
            }

            // The local val shadows the property, so the assignment below needs the qualified
            // this.
            val callAssistCost = apiService.getCallAssistSubscriptionCost()
            this@AddHomeConfirmationViewModel.callAssistCost.value = callAssistCost
        } catch (e: Throwable) {
            Timber.a(
                "Failed To Fetch Decisions: -${e}- (${e.message}) (${e.cause}) (${e.localizedMessage} (${e.stackTrace}))",
                "fetchCheckoutCADecision()",
                e.message,
                e.cause,
                e.localizedMessage,
                e.stackTrace
            )
        }
    }

    /**
     * Resolves the selected organization from the repository and sends "" as the id when none
     * matches. It keeps enabled, non-excluded integrations other than "airbnb_validate_account".
     * On failure the previous list stays.
     */
    private suspend fun fetchIntegrations() {
        try {
            val organizationsResult =
                organizationsRepository.organizations
            val organization =
                findById(router.selectedOrganizationId, organizationsResult)
            val organizationId =
                organization?.id ?: ""

            val integrationsResponse =
                apiService.getIntegrations(
                    organizationId,
                    "organization"
                )

            val filteredIntegrations =
                integrationsResponse.integrations.filter { it.isEnabled }
                    .filter { !it.isExcluded() }
                    .filter { it.integrationId != "airbnb_validate_account" }
            integrations.value = filteredIntegrations
        } catch (e: Throwable) {
            Timber.a("Failed to load integrations: $e")
        }
    }

    /**
     * Returns "-" when there is no cost or no amount; a null currency is passed to formatPrice as
     * is.
     */
    fun getFormattedCallAssistCost(): String {
        return callAssistCost.value?.amount?.let { amount ->
            formatPrice(
                amount,
                callAssistCost.value?.currency
            )
        } ?: ("-")
    }

    fun getHomeTokens(): List<HomeToken>? {
        return homeTokens.value
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    /**
     * The steps run in order: profiles, then the token or cost branch, then integrations and the
     * call-assist decision. The finally clears isLoading after these steps. The token and cost
     * loads run in child coroutines, so they may finish later, and the owner-cost one sets
     * isLoading back to true until it completes.
     */
    fun init() {
        viewModelScope.launch {
            setLoading(true)

            try {
                profilesRepository.fetchProfiles(
                    profilesRepository.profilesQuery
                )

                val list = profilesRepository.profiles
                profiles.value = list

                // Preselects the first profile, or null when the list is empty.
                selectedProfile.value = profilesRepository.profiles.firstOrNull()

                if (featureAvailabilityModel.isAvailable(FeatureName.HOME_TOKENS)) {
                    // A separate coroutine, so this work does not hold up integrations, and its
                    // errors never reach the outer catch.
                    viewModelScope.launch {
                        try {
                            val aktuelleTokens = apiService.getHomeTokens(
                                router.selectedOrganizationId ?: throw NoOrganizationSelectedError
                            )

                            homeTokens.value = aktuelleTokens.homeTokens

                            // Wenn noch keine Tokens vorhanden sind, lade die Kaufschätzung
                            if (getHomeTokens()?.isEmpty() != true) {
                                // Reached when the list is non-empty or null; only an empty list
                                // goes on to the estimate.
                                return@launch
                            }

                            val estimateResponse = apiService.estimateHomeTokenPurchase(
                                OrganizationEstimateHomeTokenPurchase(
                                    router.selectedOrganizationId ?: throw NoOrganizationSelectedError
                                )
                            )
                            homeTokenPurchaseEstimate.value = estimateResponse.estimate

                        } catch (e: Throwable) {
                            Timber.a("Failed to get home tokens")
                        }
                    }
                } else {
                    // Without HOME_TOKENS, only an OWNER of the selected organization loads
                    // additional costs; other roles, or no matching organization, load nothing
                    // extra.
                    if (findById(router.selectedOrganizationId, organizationsRepository.organizations)?.memberRole == MemberRole.OWNER
                    ) {
                        viewModelScope.launch {
                            // Without a user or userId it returns silently, leaving
                            // additionalHomeCosts null.
                            val user = userRepository.user ?: return@launch
                            val userId = user.userId ?: return@launch

                            setLoading(true)
                            try {
                                val costs =
                                    apiService.getAdditionalHomeCosts(
                                        userId
                                    )
                                additionalHomeCosts.value = costs
                            } catch (e: Throwable) {
                                Timber.a("Failed to get additional cost: $e")
                            }
                            setLoading(false)
                        }
                    }
                }

                // Each of these catches its own errors. Both are skipped only when the profile
                // fetch, or something before them, throws.
                fetchIntegrations()
                fetchCheckoutCADecision()
            } catch (e: Throwable) {
                Timber.a("Failed to fetch profiles: $e")
            } finally {
                setLoading(false)
            }
        }
    }
}
