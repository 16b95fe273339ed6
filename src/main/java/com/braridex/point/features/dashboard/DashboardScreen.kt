/*
 * Builds the organization dashboard as a Compose destination. It keeps one Compose state per
 * dashboard card, refreshes all of them from the REST service, and lays the cards out. Content
 * hands refreshDashboardData to the lifecycle hooks. That method starts fifteen fetches inside one
 * coroutine scope and returns only after every one has finished. Each fetch writes its own state
 * fields (counts, home lists, loading flags) and catches its own errors, so a failed request is
 * logged and the other fetches keep running. The composables read those states, so every write
 * recomposes the matching card, the onboarding banner or the to-do list.
 */
package com.braridex.point.features.dashboard

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.datamodels.home.HomeToken
import com.braridex.point.datamodels.home.HomesFilter
import com.braridex.point.datamodels.home.OfflineSensorsFilter
import com.braridex.point.datamodels.home.fetchHomeTokens
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.isLegacyStarterUser
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.datamodels.organization.OrganizationInvitationSate
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChangeNotNull
import com.braridex.point.features.compose.lifecycle.OnEvent
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.dashboard.onboarding.DashboardOnboarding
import com.braridex.point.features.dashboard.onboarding.OnboardingState
import com.braridex.point.features.dashboard.onboarding.OnboardingStore
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.main.UserSessionLocal
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.OrganizationMembersFilter
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import com.braridex.point.utils.toApiDate
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every API call below is scoped to organizationId. The screen reads its organization, user and
 * feature data from process-wide singletons, which it captures once when it is constructed.
 */
class DashboardScreen(@JvmField val navigationStack: NavigationStack, @JvmField val organizationId: String) : Destination {

  private val userSessionManager = UserSessionManager.instance
  internal val userRepository = UserRepository.instance
  private val router = Router.instance
  private val organizationsRepository = OrganizationsRepository.instance
  private val apiService = ApiManager.instance.minutApiService
  private val featureAvailabilityModel = FeatureAvailabilityModel.instance
  private val analyticsManager = AnalyticsManager.instance
  private val devices = Devices.instance
  private val homes = Homes.instance

  // Dashboard items state
  internal val totalHomesCount = mutableStateOf<Int?>(null)
  /**
   * Null means the value has not loaded yet. onboardingState and dashboardItemViews treat null
   * differently from 0, so a count is only assigned after a successful response.
   */
  private val totalDevicesCount = mutableStateOf<Int?>(null)
  private val configuredIntegrationsCount = mutableStateOf<Int?>(null)
  /**
   * initialHomeTokenCount comes from a query limited to tokens that expire after now.
   * homeTokenCount and firstHomeToken come from the shared fetchHomeTokens helper.
   */
  internal val initialHomeTokenCount = mutableStateOf<Int?>(null)
  private val homeTokenCount = mutableStateOf<Int?>(null)
  private val firstHomeToken = mutableStateOf<HomeToken?>(null)
  /**
   * Holds the full integration list as returned, while configuredIntegrationsCount counts a
   * filtered list.
   */
  internal val integrations = mutableStateOf<List<Integration>?>(null)
  /**
   * Set from the local OnboardingStore or from a server decision. It is also passed to
   * DashboardOnboarding, and while it is true the GO_TO_INTEGRATIONS state is suppressed.
   */
  private val integrationCtaDismissed = mutableStateOf(false)
  /**
   * True once the organization has at least one device with the water_leak_detection capability.
   * Both the water leak query and the water leak card depend on it.
   */
  private val hasWaterLeakHomes = mutableStateOf(false)

  // Item-specific loading states
  internal val noiseLoading = mutableStateOf(true)
  /**
   * Every loading flag starts true, so each card shows its loading state before the first refresh.
   * Each fetch sets its flag true on entry and false in a finally block, so the flag is cleared on
   * success, failure and cancellation alike.
   */
  internal val crowdLoading = mutableStateOf(true)
  internal val smokingLoading = mutableStateOf(true)
  internal val fireAndCoLoading = mutableStateOf(true)
  internal val indoorClimateLoading = mutableStateOf(true)
  internal val waterLeakLoading = mutableStateOf(true)
  internal val offlineLoading = mutableStateOf(true)
  internal val lowBatteryLoading = mutableStateOf(true)

  // Dashboard item results
  internal val noiseEvent = mutableStateOf<DashboardItem>(DashboardItem.NoiseEvent(0, emptyList()))
  /**
   * These placeholders have zero counts and no homes, so the cards have something to render before
   * the first response. A failed fetch leaves the previous value in place.
   */
  internal val crowdEvent = mutableStateOf<DashboardItem>(DashboardItem.CrowdEvent(0, emptyList()))
  internal val smokingEvent =
      mutableStateOf<DashboardItem>(DashboardItem.SmokingDetectedEvent(0, emptyList()))
  internal val fireAndCoEvent =
      mutableStateOf<DashboardItem>(DashboardItem.FireAndCOEvent(0, emptyList()))
  internal val indoorClimateEvent =
      mutableStateOf<DashboardItem>(DashboardItem.IndoorClimateEvent(0, emptyList()))
  internal val waterLeakEvent =
      mutableStateOf<DashboardItem>(DashboardItem.WaterLeakEvent(0, emptyList()))
  /**
   * Offline takes two counts: the total from the ALL offline-sensor filter, then the total and
   * homes from the ANY filter (see fetchOfflineDevices).
   */
  internal val offlineEvent = mutableStateOf<DashboardItem>(DashboardItem.Offline(0, 0, emptyList()))
  internal val lowBatteryEvent =
      mutableStateOf<DashboardItem>(DashboardItem.LowBattery(0, emptyList(), null))

  /**
   * The scroll state is held on the instance rather than remembered in composition. The scroll
   * position therefore lasts as long as this DashboardScreen object.
   */
  internal val scrollState = ScrollState(initial = 0)
  private val onboardingRequired = mutableStateOf(false)

  private val refreshIntervalMs = 5000L
  private var refreshJob: Job? = null
  private var lastRefreshDate: Date? = null

  /**
   * Stays null until fetchMembers completes. After that it is the member total, or 0 if the
   * request failed.
   */
  internal val membersCount = mutableStateOf<Int?>(null)
  internal val membersCardDismissed = mutableStateOf(false)
  /**
   * Holds only pending invitations of the organization type, taken from the first 100 returned.
   */
  internal val pendingInvitations = mutableStateOf(listOf<OrganizationInvitation>())

  val selectedOrganization: Organization?
    get() = findById(organizationId, organizationsRepository.organizations)

  val userName: String
    get() = this.userRepository.getUserState()?.userId.orEmpty()

  val isOrganizationReady: Boolean
    get() =
        this.selectedOrganization?.isSuspendedOrCancelled == false

  val onboardingState: OnboardingState
    get() =
        when {
          totalHomesCount.value == 0 -> OnboardingState.CREATE_HOME
          totalDevicesCount.value == 0 -> OnboardingState.ADD_DEVICE
          configuredIntegrationsCount.value == 0 &&
              totalHomesCount.value != null &&
              totalDevicesCount.value != null &&
              !integrationCtaDismissed.value -> {
            OnboardingState.GO_TO_INTEGRATIONS
          }

          else -> OnboardingState.HIDDEN
        }

  private val isOwnerSetupNeeded: Boolean
    get() {
      val selectedOrg = this.selectedOrganization
      val isOwner = selectedOrg?.userRole == MemberRole.OWNER
      val isLegacyStarter = this.userRepository.getUserState()?.isLegacyStarterUser() == true
      val isDunningFlowStateNull = selectedOrg?.getDunningFlowState() == null
      return isOwner && isLegacyStarter && isDunningFlowStateNull
    }

  private val isOnboardingPending: Boolean
    get() =
        onboardingRequired.value && (totalHomesCount.value == null || totalDevicesCount.value == null)

  fun getTotalHomesCount(): Int? = totalHomesCount.value

  @Composable
  override fun Content() {
    val scaffoldState = UserSessionLocal.current
    val analyticsManager = LocalAppState.current
    val coroutineScope = rememberCoroutineScope()

    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

    val context = LocalContext.current
    // remember keeps one OnboardingStore for as long as this Content stays in composition. Every
    // refresh and the onboarding banner share that instance.
    val onboardingStore = remember { OnboardingStore(context) }
    val fullscreenDialogPresenter = fullscreenDialogLocal.current
    // Both lifecycle hooks run the same full refresh.
    OnEvent(
        task = {
          refreshDashboardData(
              onboardingStore = onboardingStore, analyticsManager = analyticsManager)
        })

    OnAppearAndActivityResume(
        task = {
          lastRefreshDate = Date()
          refreshDashboardData(
              onboardingStore = onboardingStore, analyticsManager = analyticsManager)
        })

    // Passes the current selectedOrganization to OnChangeNotNull, together with a
    // RequestNotificationPermission built around the launcher above.
    OnChangeNotNull(
        value = this.selectedOrganization,
        run = RequestNotificationPermission(requestPermissionLauncher))

    Scaffold(
        topBar = { topBar(scaffoldState) },
        content = {
          content(fullscreenDialogPresenter, onboardingStore, analyticsManager, coroutineScope)
        })
  }

  @Composable
  private fun topBar(scaffoldState: ScaffoldState) {
    DashboardTopBar(
        screen = this,
        scaffoldState = scaffoldState)
  }

  @Composable
  private fun content(
      fullscreenDialogPresenter: FullscreenDialogPresenter,
      onboardingStore: OnboardingStore,
      analyticsManager: AnalyticsManager,
      coroutineScope: CoroutineScope
  ) {
    // The whole dashboard column scrolls as one unit with the instance-held scrollState.
    val modifier = Modifier.fillMaxSize().verticalScroll(this.scrollState)

    Column(modifier = modifier) {
      DashboardOnboarding(
          navigationStack, organizationId, totalDevicesCount.value ?: 0, onboardingState, integrationCtaDismissed,
          { coroutineScope.launch { refreshDashboardData(onboardingStore, analyticsManager) } }, onboardingStore)
      AnimatedVisibility(visible = true) {
        DashboardToDos(fullscreenDialogPresenter, this@DashboardScreen, onboardingStore, analyticsManager, coroutineScope)
      }
      // The event cards come after the onboarding banner and the to-dos, and before noise insights
      // and the exploration cards. Noise insights are shown as locked when the REPORTS feature is
      // unavailable.
      dashboardItemViews()
      DashboardNoiseInsights(organizationId, isLocked = !featureAvailabilityModel.isAvailable(FeatureName.REPORTS))
      explorationCardsRow(fullscreenDialogPresenter, analyticsManager)
    }
  }

  /** Loads every card again (after a home was added from a to-do). */
  fun reload(scope: CoroutineScope, onboardingStore: OnboardingStore, analyticsManager: AnalyticsManager) {
    // Each call launches an independent refresh in the caller's scope and does not cancel any
    // earlier one. Overlapping refreshes write the same states, so the last write wins.
    scope.launch { refreshDashboardData(onboardingStore, analyticsManager) }
  }

  /** The first exploration cards and "see all", which opens every card in a sheet. */
  @Composable
  private fun explorationCardsRow(presenter: FullscreenDialogPresenter, analyticsManager: AnalyticsManager) {
    // False when the organization is missing or has no admin access. The flag goes both to the
    // sort-cards link handler and to each card.
    val canEdit = selectedOrganization?.hasAdminAccess == true
    Column(
        modifier = Modifier.padding(top = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.dashboard_explore_title), style = TextStyles.headlineSmall, color = Colors.titleText)
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.menu_sort_cards_hint),
            style = TextStyles.link,
            modifier = Modifier.clickable(onClick = DashboardActionHandler2(analyticsManager, organizationId, canEdit, presenter)))
      }
      // Only the first two exploration cards appear inline. The full set is reached through the
      // link in the header row.
      explorationCards().take(2).forEach { card ->
        ExplorationCard(card, organizationId, canEdit, presenter, Modifier.padding(horizontal = 16.dp))
      }
    }
  }

  // Loading state setters
  fun setNoiseLoading(loading: Boolean) {
    // Each setter writes a Compose state, so any card reading that flag recomposes.
    this.noiseLoading.value = loading
  }

  fun setCrowdLoading(loading: Boolean) {
    this.crowdLoading.value = loading
  }

  fun setSmokingLoading(loading: Boolean) {
    this.smokingLoading.value = loading
  }

  fun setFireAndCoLoading(loading: Boolean) {
    this.fireAndCoLoading.value = loading
  }

  fun setIndoorClimateLoading(loading: Boolean) {
    this.indoorClimateLoading.value = loading
  }

  fun setWaterLeakLoading(loading: Boolean) {
    this.waterLeakLoading.value = loading
  }

  fun setOfflineLoading(loading: Boolean) {
    this.offlineLoading.value = loading
  }

  fun setLowBatteryLoading(loading: Boolean) {
    this.lowBatteryLoading.value = loading
  }

  // API call methods
  private suspend fun fetchNoisyHomes() {
    // Every event fetch follows the same pattern: set the loading flag, query homes with one
    // active-event filter, then store the server's total count and the returned homes. The total
    // can exceed the number of homes returned, because the page is limited to 20 here.
    setNoiseLoading(true)
    try {
      val response =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              limit = 20,
              options = HomesFilter.WithActiveDisturbanceEvent.toQueryMap())
      // Only assigned on success. A failure keeps the card's previous count and homes.
      this.noiseEvent.value =
          DashboardItem.NoiseEvent(response.paging.totalCount, response.homes)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      // Cancellation is caught separately above, so it is not logged as an error.
      Timber.e("Failed to get homes with active noise alert: $error")
    } finally {
      // Runs on every exit path, so the card never stays stuck in its loading state.
      setNoiseLoading(false)
    }
  }

  private suspend fun fetchCrowdedHomes() {
    // Same pattern as fetchNoisyHomes, with the crowd-detected filter.
    setCrowdLoading(true)
    try {
      val response =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              limit = 20,
              options = HomesFilter.WithActiveCrowdDetectedEvent.toQueryMap())
      this.crowdEvent.value =
          DashboardItem.CrowdEvent(response.paging.totalCount, response.homes)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get homes with active crowd detect events: $error")
    } finally {
      setCrowdLoading(false)
    }
  }

  private suspend fun fetchSmokingDetectionHomes() {
    // Same pattern as fetchNoisyHomes, with the smoking-detection filter.
    setSmokingLoading(true)
    try {
      val response =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              limit = 20,
              options = HomesFilter.WithActiveSmokingDetectionEvent.toQueryMap())
      this.smokingEvent.value =
          DashboardItem.SmokingDetectedEvent(response.paging.totalCount, response.homes)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get homes with active smoking detection events: $error")
    } finally {
      setSmokingLoading(false)
    }
  }

  private suspend fun fetchFireAndCOHomes() {
    // Same pattern as fetchNoisyHomes, with the fire-or-CO filter.
    setFireAndCoLoading(true)
    try {
      val response =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              limit = 20,
              options = HomesFilter.WithActiveFireOrCOEvent.toQueryMap())
      this.fireAndCoEvent.value =
          DashboardItem.FireAndCOEvent(response.paging.totalCount, response.homes)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get homes with active fire/CO events: $error")
    } finally {
      setFireAndCoLoading(false)
    }
  }

  private suspend fun fetchWaterLeakHomes() {
    setWaterLeakLoading(true)
    try {
      // Only the device total is read. With limit 0 this acts as an existence check for
      // water-leak-capable devices.
      val anyDeviceResponse =
          this.apiService.getOrganizationDevices(
              organizationId = this.organizationId,
              limit = 0,
              options = mapOf("capabilities" to "water_leak_detection"))
      // Written before the events query, so a later failure still leaves the capability flag up to
      // date.
      this.hasWaterLeakHomes.value = anyDeviceResponse.paging.totalCount > 0
      // Events are only fetched when the organization has water leak capable devices
      if (this.hasWaterLeakHomes.value) {
        // No limit is passed here, so the service's default page size applies. When the flag is
        // false this query is skipped and waterLeakEvent keeps its previous value.
        val response =
            this.apiService.getHomes(
                organizationId = this.organizationId,
                options = HomesFilter.WithActiveWaterLeakEvent.toQueryMap())
        this.waterLeakEvent.value =
            DashboardItem.WaterLeakEvent(response.paging.totalCount, response.homes)
      }
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get homes with active water leak events: $error")
    } finally {
      setWaterLeakLoading(false)
    }
  }

  private suspend fun fetchIndoorClimateHomes() {
    // Same pattern as fetchNoisyHomes, but the page is limited to 10 homes.
    setIndoorClimateLoading(true)
    try {
      val response =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              limit = 10,
              options = HomesFilter.WithActiveIndoorClimateEvent.toQueryMap())
      this.indoorClimateEvent.value =
          DashboardItem.IndoorClimateEvent(response.paging.totalCount, response.homes)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get homes with active indoor climate events: $error")
    } finally {
      setIndoorClimateLoading(false)
    }
  }

  private suspend fun fetchOfflineDevices() {
    setOfflineLoading(true)
    try {
      // The two queries run one after the other. From the first (ALL, limit 1) only its total
      // count is used. The second (ANY) supplies its total and its homes. If either query fails,
      // offlineEvent is left unchanged.
      val offlineResponse =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              limit = 1,
              options = HomesFilter.WithOfflineSensors(OfflineSensorsFilter.ALL).toQueryMap())
      val homesResponse =
          this.apiService.getHomes(
              organizationId = this.organizationId,
              options = HomesFilter.WithOfflineSensors(OfflineSensorsFilter.ANY).toQueryMap())
      this.offlineEvent.value =
          DashboardItem.Offline(
              offlineResponse.paging.totalCount,
              homesResponse.paging.totalCount,
              homesResponse.homes)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (throwable: Throwable) {
      Timber.e("Failed to get offline devices and homes: $throwable")
    } finally {
      setOfflineLoading(false)
    }
  }

  private suspend fun fetchLowBatteryDevices() {
    setLowBatteryLoading(true)
    try {
      val response =
          try {
            this.apiService.getHomes(
                organizationId = this.organizationId,
                options = HomesFilter.WithLowBatterySensors.toQueryMap())
          } catch (throwable: Throwable) {
            null
          }

      // Devices are only requested when at least one home has low-battery sensors, and then only
      // for those homes' ids. A failure of this second query goes to the outer catch and leaves
      // lowBatteryEvent unchanged.
      val lowBatteryDevices: List<Device> =
          if (response?.paging?.totalCount != null && response.paging.totalCount > 0) {
            this.apiService
                .getOrganizationDevices(
                    organizationId = this.organizationId,
                    options =
                        DevicesFilter.Homes(response.homes.map { it.id }).toQueryParams())
                .devices
          } else {
            emptyList()
          }

      // The device with the lowest battery is the one shown. The result is null when the list is
      // empty.
      val firstLowBatteryDevice = lowBatteryDevices.filter { it.battery?.percent != null }.sortedWith(LowBatteryDeviceComparator()).firstOrNull()
      // Devices without a battery percent were dropped before sorting. Count and homes come from
      // the first query and fall back to 0 and an empty list when it failed.
      this.lowBatteryEvent.value =
          DashboardItem.LowBattery(
              response?.paging?.totalCount ?: 0,
              response?.homes ?: emptyList(),
              firstLowBatteryDevice)
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get low battery devices and homes: $error")
    } finally {
      setLowBatteryLoading(false)
    }
  }

  private suspend fun fetchTotalHomesAndDevices() {
    try {
      // With limit 1, only the total and at most one home come back. That home is pushed into the
      // shared Homes state.
      val homesResponse =
          this.apiService.getHomes(organizationId = this.organizationId, limit = 1)
      this.totalHomesCount.value = homesResponse.paging.totalCount
      val home = homesResponse.homes.firstOrNull()
      if (home != null) {
        this.homes.updateHome(home)
      }
      // getTotalHomesCount() reads the value just assigned, so analytics receives the new total,
      // or 0 when it is null.
      this.analyticsManager.homeCount = getTotalHomesCount() ?: 0

      // The device count is requested only after the homes query succeeds. If homes fail, both
      // counts keep their previous values, and neither loading branch in onboardingState can fire
      // for an unloaded count.
      val devicesResponse =
          this.apiService.getOrganizationDevices(
              organizationId = this.organizationId,
              limit = 0,
              options = DevicesFilter.All.toQueryParams())
      this.totalDevicesCount.value = devicesResponse.paging.totalCount
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get total number of homes and devices: $error")
    }
  }

  private suspend fun fetchHomeTokens() {
    try {
      // The count of tokens that have not yet expired, with the current time converted to the API
      // date format.
      val initialHomeTokensResponse =
          this.apiService.getHomeTokens(
              organizationId = this.organizationId,
              expiresAfter = Date().toApiDate())
      this.initialHomeTokenCount.value = initialHomeTokensResponse.paging.totalCount

      // This call has named arguments, so it resolves to the imported top-level fetchHomeTokens
      // and not to this parameterless member.
      val homeTokensResponse =
          fetchHomeTokens(apiService = this.apiService, organizationId = this.organizationId)
      this.homeTokenCount.value = homeTokensResponse.paging.totalCount
      this.firstHomeToken.value = homeTokensResponse.homeTokens.firstOrNull()
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get home tokens: $error")
    }
  }

  private suspend fun fetchIntegrations() {
    try {
      val response =
          this.apiService.getIntegrations(
              organizationId = this.organizationId, ownerType = "organization")

      // One identifier is excluded before counting configured integrations.
      val integrations = response.integrations.filter { it.identifier != "airbnb_validate_account" }
      val activeCount = integrations.filter { it.configured }.count()
      this.configuredIntegrationsCount.value = activeCount
      // Assigned from the unfiltered response, so the excluded identifier still appears in this
      // list.
      this.integrations.value = response.integrations
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to get total number of configured integrations: $error")
    }
  }

  /**
   * The organization's member total. A failure shows 0 rather than null.
   */
  private suspend fun fetchMembers(organizationId: String) {
    this.membersCount.value =
        try {
          // Only paging.totalCount is used. The 200 limit and the offset affect the returned page,
          // not the total.
          this.apiService
              .getOrganizationMembers(
                  organizationId = organizationId,
                  limit = 200,
                  offset = 0,
                  options = OrganizationMembersFilter.All.toQueryMap())
              .paging
              .totalCount
        } catch (throwable: Throwable) {
          Timber.e("Failed to get members: $throwable")
          0
        }
  }

  private suspend fun fetchMembersCardDismissDecision(organizationId: String) {
    // The card counts as dismissed when the server returns any decision under this key for the
    // current user. A failure counts as not dismissed.
    this.membersCardDismissed.value =
        try {
          this.apiService
              .getDecisions(
                  userId = this.userName,
                  decisions = listOf("ONBOARDING_TEAM_MEMBER_DISMISSED".lowercase()))
              .decisions
              .isNotEmpty()
        } catch (throwable: Throwable) {
          Timber.e("Failed to fetch decision: $throwable")
          false
        }
  }

  private suspend fun fetchPendingInvitations(organizationId: String) {
    this.pendingInvitations.value =
        try {
          // Only the first 100 invitations are examined. Any failure replaces the list with an
          // empty one.
          this.apiService
              .getOrganizationInvitations(
                  organizationId = organizationId,
                  limit = 100,
                  offset = 0,
                  options = emptyMap())
              .invitations
              .filter {
                // Both conditions must hold, so pending invitations of any other member type are
                // dropped.
                it.state == OrganizationInvitationSate.PENDING &&
                    it.type == OrganizationMemberType.ORGANIZATION
              }
        } catch (throwable: Throwable) {
          Timber.e("Failed to get invitations: $throwable")
          emptyList<OrganizationInvitation>()
        }
  }

  private suspend fun fetchOnboardingDecision(onboardingStore: OnboardingStore) {
    val userName = this.userName
    try {
      // A stored local state takes precedence and skips the network entirely. That stored value
      // becomes integrationCtaDismissed, whether true or false.
      if (onboardingStore.hasOnboardingState(userName).first()) {
        this.integrationCtaDismissed.value = onboardingStore.getOnboardingState(userName).first()
        return
      }

      // The server is only asked when nothing is stored locally.
      val decisions =
          this.apiService.getDecisions(
              userName, decisions = listOf("ONBOARDING_INTEGRATION_CTA_DECLINED".lowercase()))
      // A positive decision is written to the local store, so later refreshes skip the request.
      // When the response is empty nothing is stored, and the server is asked again on the next
      // refresh.
      if (decisions.decisions.isNotEmpty()) {
        this.integrationCtaDismissed.value = true
        onboardingStore.setOnboardingState(userName)
      }
    } catch (e: CancellationException) {
      // Cancelled - ignore
    } catch (expr: Throwable) {
      val error = expr
      Timber.e("Failed to fetch decisions: $error")
    }
  }

  private suspend fun refreshDashboardData(
      onboardingStore: OnboardingStore,
      analyticsManager: AnalyticsManager
  ) {
    // coroutineScope suspends until all fifteen launched fetches finish. Each fetch catches its
    // own Throwable, so one failing request does not cancel the others.
    coroutineScope {
      launch { fetchTotalHomesAndDevices() }
      launch { fetchNoisyHomes() }
      launch { fetchCrowdedHomes() }
      launch { fetchSmokingDetectionHomes() }
      launch { fetchFireAndCOHomes() }
      launch { fetchIndoorClimateHomes() }
      launch { fetchWaterLeakHomes() }
      launch { fetchOfflineDevices() }
      launch { fetchLowBatteryDevices() }
      launch { fetchHomeTokens() }
      launch { fetchIntegrations() }
      launch { fetchOnboardingDecision(onboardingStore) }
      launch { fetchMembers(organizationId) }
      launch { fetchMembersCardDismissDecision(organizationId) }
      launch { fetchPendingInvitations(organizationId) }
    }
  }

  // Dashboard item composables
  @Composable
  fun dashboardItemViews() {
    // Rebuilt on every composition from the current states. Order in this list decides grid
    // position.
    val items = mutableListOf<@Composable () -> Unit>()

    // Both the offline and low battery cards are hidden while the organization is not ready
    // (suspended or cancelled).
    if (this.offlineEvent.value.count() > 0 && this.isOrganizationReady) {
      // The offline card does not depend on the device count, unlike every card that follows.
      items.add { Offline(value = this@DashboardScreen) }
    }

    // A null device count is treated as 0, so the remaining cards stay hidden until
    // fetchTotalHomesAndDevices succeeds with at least one device.
    if ((this.totalDevicesCount.value ?: 0) > 0) {
      if (this.lowBatteryEvent.value.count() > 0 && this.isOrganizationReady) {
        items.add { LowBattery(value = this@DashboardScreen) }
      }

      // These two cards are added whenever devices exist, even when their event counts are zero.
      items.add { FireCrime(value = this@DashboardScreen) }
      items.add { DisturbanceNoise(value = this@DashboardScreen) }

      if (this.featureAvailabilityModel.isAvailable(FeatureName.SMOKING_DETECTION)) {
        items.add { SmokingDetected(value = this@DashboardScreen) }
      }

      if (this.featureAvailabilityModel.isAvailable(FeatureName.EUREKA)) {
        items.add { Crowd(value = this@DashboardScreen) }
      }

      if (this.featureAvailabilityModel.isAvailable(FeatureName.INDOOR_CLIMATE_MONITORING)) {
        items.add { IndoorClimate(value = this@DashboardScreen) }
      }

      // Requires both the feature and at least one water-leak-capable device (hasWaterLeakHomes).
      if (this.featureAvailabilityModel.isAvailable(FeatureName.WATER_LEAK_DETECTION) && this.hasWaterLeakHomes.value) {
        items.add { WaterLeak(value = this@DashboardScreen) }
      }
    }

    // When no card qualifies, the section heading is not shown either.
    if (items.isNotEmpty()) {
      Column(
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
      ) {
        Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
          Text(
            text = stringResource(R.string.home_bottom_list_events_title),
            style = TextStyles.headlineSmall,
            color = Colors.titleText
          )
          Spacer(modifier = Modifier.weight(1f))
        }

        // Two items per row; an odd last item is padded with a spacer
        for (i in items.indices step 2) {
          // Both cells use weight 1f, so each takes half the row. With five items the rows hold
          // items 0 and 1, then 2 and 3, then 4 next to a spacer.
          Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
          ) {
            Box(modifier = Modifier.weight(1f)) {
              val item1 = items[i]
              item1()
            }

            if (i + 1 < items.size) {
              Box(modifier = Modifier.weight(1f)) {
                val item2 = items[i + 1]
                item2()
              }
            } else {
              Spacer(modifier = Modifier.weight(1f))
            }
          }
        }
      }
    }
  }
}
