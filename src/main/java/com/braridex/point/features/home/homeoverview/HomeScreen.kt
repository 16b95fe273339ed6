/*
 * Drives the home overview screen for one home in one organization. A HomeScreen destination reads
 * the home and its devices from the shared Homes and Devices stores, keeps screen-local Compose
 * state for lists, busy flags and the current dialog, and passes itself to separate content,
 * effect and menu helpers that draw the screen. Most user actions call suspend methods that set a
 * busy flag, send requests through the API service, write the returned alarm, disturbance
 * monitoring or whole home back into Homes so currentHome and the UI pick it up, and show a dialog
 * on failure. A standalone homeList composable draws the devices section.
 */
package com.braridex.point.features.home.homeoverview

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braridex.point.managers.device.Device
import java.util.Calendar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.home.Alarm
import com.braridex.point.datamodels.home.AlarmMode
import com.braridex.point.datamodels.home.AlarmStatus
import com.braridex.point.datamodels.home.DisturbanceMonitoring
import com.braridex.point.datamodels.home.GuardAssistProvider
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.datamodels.home.UpdateAlarmBody
import com.braridex.point.datamodels.home.UpdateDisturbanceMonitoringBody
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.lifecycle.OnEvent
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.devices.deviceinstall.DeviceInstallFlow
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.home.homeoverview.alarm.AlarmControlDialog
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.HomeMembersRepository
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.managers.state.updateSmokingDetectionStatus
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.findById
import com.braridex.point.features.home.guests.GuestsScreen
import com.braridex.point.features.main.ErrorDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One instance per pushed screen; organizationId and homeId are fixed for its lifetime and key
 * every lookup and request below, so showing another home means pushing a new HomeScreen rather
 * than changing these.
 */
class HomeScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val homeId: String
) : Destination {

    /**
     * Shared singleton stores rather than copies, so updates written here through homes.updateHome
     * are seen by currentHome and by any other screen reading the same store.
     */
    val homes: Homes =
        Homes.instance
    val devices: Devices =
        Devices.instance
    /**
     * Screen-local lists that start empty and are filled only by refreshData; until then, or after
     * a failed load, views reading them see an empty list.
     */
    val guardAssistProviders: MutableState<List<GuardAssistProvider>> =
        mutableStateOf(emptyList())
    val homeAlarms: MutableState<List<Alarm>> =
        mutableStateOf(emptyList())
    val organizationMembers: MutableState<List<Organization>> =
        mutableStateOf(emptyList())

    val apiService: MinutApiService =
        ApiManager.instance.minutApiService
    val homeMembersRepository: HomeMembersRepository =
        HomeMembersRepository.instance
    val homeGroupsRepository: HomeGroupsRepository =
        HomeGroupsRepository.instance
    val organizationMembersRepository: OrganizationMembersRepository =
        OrganizationMembersRepository.instance
    val organizationsRepository: OrganizationsRepository =
        OrganizationsRepository.instance
    val userRepository: UserRepository =
        UserRepository.instance
    val profilesRepository: ProfilesRepository =
        ProfilesRepository.instance
    val router: Router =
        Router.instance
    val sharedPreferencesManager: SharedPreferencesManager =
        SharedPreferencesManager
    val pushNotificationManager: PushNotificationManager =
        PushNotificationManager.instance
    val featureAvailabilityModel: FeatureAvailabilityModel =
        FeatureAvailabilityModel.instance
    val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager
    val analyticsManager: AnalyticsManager =
        AnalyticsManager.instance
    /**
     * Points to the same instance as featureAvailabilityModel, so either name can be used
     * interchangeably.
     */
    val featureAvailabilityManager: FeatureAvailabilityModel =
        featureAvailabilityModel

    /**
     * Mirrors whether currentHome is still null; the OnChange effect in Content keeps it in sync
     * and Screen shows its loading state from it.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    // Disturbance monitoring state
    var isDisturbanceProcessing: Boolean by mutableStateOf(false)

    // Alarm control state
    var isAlarmProcessing: Boolean by mutableStateOf(false)

    // Smoking detection state
    val isSmokingDismissing: MutableState<Boolean> = mutableStateOf(false)

    // Error dialog state
    val activeDialog: MutableState<SimpleDialog?> = mutableStateOf(null)

    // Upgrade plan dialog state
    val updatePlanDialogState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Set to true once any answer to the location permission request arrives, whether granted or
     * denied.
     */
    val isPermissionRequested: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Read once when the screen object is created; the appear/resume effect in Content is what
     * refreshes it afterwards.
     */
    val pushNotificationState = mutableStateOf(
        PushNotificationManager.areNotificationsEnabled()
    )

    /**
     * Held as a field instead of being remembered, so the scroll position lives as long as this
     * HomeScreen object and survives recomposition; events and the end of device enrollment scroll
     * it back to the top.
     */
    val scrollState = ScrollState(0)

    /**
     * Both getters look the home up again on every read, so they always reflect the latest value
     * written into the stores; either is null until the store has an entry for homeId.
     */
    val currentHome: Home?
        get() = homes.getHomesById()[homeId]
    val currentDevices
        get() = devices.getDevicesByHome()[homeId]

    /**
     * Null-safe: a missing home counts as no admin rights, as the comparison with true turns null
     * into false.
     */
    val hasHomeAdminRights: Boolean
        get() = currentHome?.isAdminOrAbove == true

    // True when some or all devices are offline, or any device needs attention
    val hasDeviceIssues: Boolean
        get() = currentDevices?.toOfflineDeviceState() is OfflineDeviceState.All ||
            currentDevices?.toOfflineDeviceState() is OfflineDeviceState.Some ||
            currentDevices?.let { it.devicesWithIssues().isNotEmpty() } == true

    /**
     * True when the user owns this screen's organization.
     */
    val isOrganizationOwner: Boolean
        get() {
            // Searches the repository's current list on each read; a missing organization or any
            // role other than OWNER gives false.
            val organizations = organizationsRepository.organizations
            val organization: Organization? = findById(organizationId, organizations)
            return organization?.userRole == MemberRole.OWNER
        }

    /**
     * Matches a loaded provider to the home's response service provider by id; it stays null until
     * refreshData has loaded providers, or when no provider matches, which also decides which
     * error escalateDisturbanceMonitoring shows.
     */
    val guardAssistProvider: GuardAssistProvider?
        get() = guardAssistProviders.value.firstOrNull { it.id == currentHome?.responseService?.provider }

    /**
     * False both while devices are unknown (null) and when the home has none.
     */
    val hasDevices: Boolean
        get() = !currentDevices.isNullOrEmpty()

    // The home's guests, for the guest status card
    val guests: MutableState<List<Guest>> = mutableStateOf(emptyList())

    // The home's latest events, for the incidents card's unread mark
    val events: MutableState<List<HomeEvent>> = mutableStateOf(emptyList())

    // Members and above see the monitoring overview; responders and operators see the home
    // settings and incidents entries only.
    val showsOverview: Boolean
        get() = currentHome?.hasMemberAccess() == true

    // The home carries no plan data for the starter-plan sunset, so its banner stays hidden.
    val showsSunsetStarterBanner: Boolean = false

    // Monitoring runs while the home breaks no subscription limit.
    fun isMonitoringActive(): Boolean = currentHome?.toSubscriptionViolationStates() == null

    /**
     * Draws nothing for communal-use homes; otherwise a navigation card whose tap pushes a
     * GuestsScreen for the same organization and home onto this screen's stack.
     */
    @Composable
    fun GuestCard() {
        val context = LocalContext.current
        // if the home is communal space, then we don't want to show anything related to guest card
        if (currentHome?.spaceUseType != SpaceUseType.COMMUNAL_USE) {
            HomeDetailNavigationCard(
                painterResource(R.drawable.ic_guest),
                stringResource(R.string.fragment_home_settings_guest_card_title),
                false,
                { navigationStack.push(GuestsScreen(navigationStack, organizationId, homeId)) }
            ) {
                // The content helper receives this screen and the context captured above, so it
                // can read the screen's state, such as guests, directly.
                HomeScreenGuestCardContent(this@HomeScreen, context).Content()
            }
        }
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Remembered per composition; passed to the menu and body helpers so their clicks can
        // launch the suspend actions of this class.
        val scope = rememberCoroutineScope()
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        val dialogPresenter = LocalBottomSheetLocal.current
        // Any answer records that a request happened; a denial offers the system settings.
        val locationPermissionRequest = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isPermissionRequested.value = true; HomeScreenSelectionHandler(this, 0)(it) }
        )

        // Created once per composition and remembered, so the unmonitored header keeps one store
        // across recompositions; it is shared by the offline effect and the body.
        val unmonitoredHeaderExpandedStateStore = remember { HomeUnmonitoredHeaderExpandedStateStore(context) }

        OnAppearAndActivityResume {
            // The notification state is re-read on every appearance and resume, since the user may
            // change it in system settings while away; the screen's data is reloaded too.
            HomeScreenContentPushStateEffect(this@HomeScreen)()
        }

        // Runs on the first composition and whenever the home value changes, so a home arriving
        // from the store clears the loading state and the alarm effect sees the new home.
        OnChange(currentHome) { home ->
            isLoading.value = home == null
            HomeScreenContentAlarmEffect(this@HomeScreen)(currentHome)
        }

        OnEvent { event ->
            // Push updates for this home or its devices reload the screen's data.
            event?.let { HomeScreenContentUpdatesEffect(this@HomeScreen)(it) }
            // Runs for every delivered event, even a null one, after the updates effect has been
            // handed any non-null event.
            scrollState.animateScrollTo(0)
        }

        OnChange(currentDevices) {
            // The offline effect runs only while this stored flag is false or has never been set,
            // since getBoolean falls back to false; once it is true, device changes no longer
            // trigger it.
            if (!sharedPreferencesManager.getAppPreferences().getBoolean("SHOULD_SHOW_PUSH_NOTIFICATIONS_BOTTOM_SHEET", false)) {
                HomeScreenContentOfflineEffect(this@HomeScreen, unmonitoredHeaderExpandedStateStore)()
            }
        }

        // The title is null until the home has loaded; isScrolled is derived from the field
        // scrollState, so the top bar follows the same scroll position the body uses.
        Screen(
            currentHome?.homeName,
            "Home",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                with(HomeScreenContentSettingsButton(this@HomeScreen)) { Content() }
                HomeScreenMenuItems(this@HomeScreen, scope, context)
            },
            isScrolled = scrollState.scrollStateToState().value,
            isLoading = isLoading.value,
            dialogs = { HomeScreenContent(context, scope) }
        ) {
            // The body helper is built with everything it needs for its actions: the coroutine
            // scope, the fullscreen presenter for enrollment, the header store, the permission
            // launcher and the bottom sheet presenter.
            HomeScreenContentBody(
                this@HomeScreen,
                scope,
                fullscreenDialogPresenter,
                unmonitoredHeaderExpandedStateStore,
                locationPermissionRequest,
                context,
                dialogPresenter
            )()
        }
    }

    /**
     * Loads the home and its devices, the profiles, the organization's members and the guard
     * assist providers; each failure is only logged.
     */
    suspend fun refreshData() {
        // Runs strictly in order: the guest, event and provider requests below start only after
        // these three loaders return.
        loadHomeAndDevices()
        loadProfiles()
        loadOrganizationMembers()
        try {
            // Only the first 20 guests are requested; a null guest list in the response becomes an
            // empty list, and on failure the previous value is kept.
            guests.value = apiService.getGuests(homeId, limit = 20).guests.orEmpty()
        } catch (e: Throwable) {
            Timber.e("Failed to get guests: $e")
        }
        try {
            // On failure the previously loaded events stay in place rather than being cleared.
            events.value = apiService.getHomeEvents(homeId).events
        } catch (e: Throwable) {
            Timber.e("Failed to get home events: $e")
        }
        try {
            guardAssistProviders.value = apiService.getGuardAssistProviders()
        } catch (e: Throwable) {
            Timber.e("Failed to get guard assist providers: $e")
        }
    }

    /**
     * Clears an active dispatch in three steps: cancel the dispatch, snooze disturbance monitoring
     * with a zero duration, then reload the whole home so every field reflects the server's state.
     */
    suspend fun cancelDispatch() {
        isDisturbanceProcessing = true
        try {
            try {
                apiService.cancelResponseServiceDispatch(homeId)
            } catch (e: MinutBackendError) {
                // No registered job means there is no dispatch left to cancel
                if (e.errorKey != MinutBackendErrorKey.NO_REGISTERED_JOB) {
                    throw e
                }
            }
            // Only reached when the cancel succeeded or failed with NO_REGISTERED_JOB; any other
            // error skips the snooze and reload and goes to the dialog below.
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "snooze", duration = 0)
            )
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            // A failure here comes after the disturbance monitoring update was already written
            // locally, so the store keeps that partial update while the dialog reports the error.
            val home: Home = apiService.getHome(organizationId, homeId)
            homes.updateHome(home)
            Timber.i("Successfully canceled dispatch")
        } catch (e: Throwable) {
            Timber.e("Failed to cancel dispatch $e")
            activeDialog.value = HomeDialog.FailedToCancelDispatch(e)
        }
        // Reset outside the try so the busy flag clears on success and on failure alike.
        isDisturbanceProcessing = false
    }

    /**
     * An alarm returned by the server replaces the alarm on a copy of the current home; when
     * currentHome is null the result is dropped.
     */
    suspend fun cancelEscalation() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.cancelAlarmEscalation(homeId)
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.i("Successfully canceled escalation")
        } catch (e: CancellationException) {
            // A cancelled request is not reported as a failure
        } catch (e: Throwable) {
            Timber.e("Failed to cancel escalation: $e")
            activeDialog.value = HomeDialog.FailedToCancelEscalation(e)
        }
        isAlarmProcessing = false
    }

    /**
     * Unlike the other actions, a failure here is only logged and no dialog is shown; the home is
     * reloaded only if the cancel request succeeded.
     */
    suspend fun dismissDispatchCompleted() {
        isDisturbanceProcessing = true
        try {
            apiService.cancelResponseServiceDispatch(homeId)
            val home: Home = apiService.getHome(organizationId, homeId)
            homes.updateHome(home)
            Timber.i("Successfully dismissed dispatch completed status")
        } catch (e: Throwable) {
            Timber.e("Failed to cancel dispatch $e")
        }
        isDisturbanceProcessing = false
    }

    /**
     * snoozeDuration is sent as given in the snooze request; cancelDispatch uses the same action
     * with a duration of 0.
     */
    suspend fun dismissDisturbanceMonitoringEvent(snoozeDuration: Int) {
        isDisturbanceProcessing = true
        try {
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "snooze", duration = snoozeDuration)
            )
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            Timber.i("Successfully dismissed disturbance monitoring alert")
        } catch (e: Throwable) {
            Timber.e("Failed to dismissed disturbance monitoring alert $e")
            activeDialog.value = HomeDialog.FailedToDismissDisturbanceMonitoring(e)
        }
        isDisturbanceProcessing = false
    }

    /**
     * Errors are reported through activeDialog, from the error state updateSmokingDetectionStatus
     * sets.
     */
    suspend fun dismissSmokingDetectionAlert() {
        isSmokingDismissing.value = true
        val errorDialog = mutableStateOf<ErrorDialog?>(null)
        // Sets the status to IDLE through the shared store helper, which reports any failure by
        // filling the local errorDialog state instead of throwing.
        Homes.instance.updateSmokingDetectionStatus(homeId, errorDialog, SmokingDetectionStatus.IDLE)
        // Copies a reported error into activeDialog so it appears like the other action failures;
        // with no error, activeDialog is left unchanged.
        errorDialog.value?.let { activeDialog.value = it }
        isSmokingDismissing.value = false
    }

    suspend fun endDisturbanceMonitoringSnooze() {
        isDisturbanceProcessing = true
        try {
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "end_snooze")
            )
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            Timber.i("Successfully ended disturbance monitoring snooze")
        } catch (e: Throwable) {
            Timber.e("Failed to end disturbance monitoring snooze $e")
            activeDialog.value = HomeDialog.FailedToEndSnooze(e)
        }
        isDisturbanceProcessing = false
    }

    /**
     * Sends the dispatch action and stores the returned disturbance monitoring on a copy of the
     * current home.
     */
    suspend fun escalateDisturbanceMonitoring() {
        isDisturbanceProcessing = true
        try {
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "dispatch")
            )
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            Timber.i("Successfully dispatched guards")
        } catch (e: Throwable) {
            Timber.e("Failed to dispatch guards $e")
            // The dialog depends on whether a guard assist provider matched the home, for example
            // when the providers failed to load the list is empty, guardAssistProvider is null,
            // and the generic escalation failure is shown.
            val isGuardService = guardAssistProvider != null
            if (isGuardService) {
                activeDialog.value = HomeDialog.FailedToDispatchGuard(e)
            } else {
                activeDialog.value = HomeDialog.FailedToEscalate(e)
            }
        }
        isDisturbanceProcessing = false
    }

    /**
     * Asks the server to escalate the alarm immediately and stores the alarm it returns on the
     * current home.
     */
    suspend fun escalateEvent() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.escalateAlarmNow(homeId)
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.i("Successfully escalated alarm")
        } catch (e: Throwable) {
            Timber.e("Failed to escalate alarm: $e")
            activeDialog.value = HomeDialog.FailedToEscalate(e)
        }
        isAlarmProcessing = false
    }

    /**
     * Opens the install flow in enroll mode for this organization, home and the signed-in user;
     * when the dialog is closed, the callback scrolls the overview back to the top.
     */
    fun startDeviceEnrollment(scope: CoroutineScope, fullscreenDialogPresenter: FullscreenDialogPresenter) {
        // Without a user state or user id nothing is shown and the call returns silently.
        val userId = userRepository.getUserState()?.userId ?: return
        fullscreenDialogPresenter.show(
            DeviceInstallFlow(ConfigurationType.Enroll(organizationId, userId, homeId))
        ) {
            // animateScrollTo suspends, so it needs the caller's scope rather than running inside
            // the plain callback.
            scope.launch { scrollState.animateScrollTo(0) }
        }
    }

    suspend fun silenceAlarm() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.silenceAlarm(homeId)
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.i("Successfully silenced alarm")
        } catch (e: Throwable) {
            Timber.e("Failed to silence alarm: $e")
            activeDialog.value = HomeDialog.FailedToSilenceAlarm(e)
        }
        isAlarmProcessing = false
    }

    /**
     * Sets the alarm to OFF in MANUAL mode and stores the returned alarm on the current home.
     */
    suspend fun turnAlarmOff() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.updateAlarm(
                homeId,
                UpdateAlarmBody(AlarmStatus.OFF, AlarmMode.MANUAL)
            )
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.i("Successfully turned alarm off")
        } catch (e: Throwable) {
            Timber.e("Failed to turn alarm off: $e")
            // Failure uses the alarm control dialog's error type rather than a HomeDialog, unlike
            // the other alarm actions.
            activeDialog.value = AlarmControlDialog.FailedToSetAlarmOff(e)
        }
        isAlarmProcessing = false
    }
}

/**
 * The devices section of the home overview: a title with an info action, then one row per device.
 * Nothing is drawn while the devices are not known yet (null).
 */
@Composable
fun homeList(devices: List<Device>?, calendar: Calendar, onOpenList: () -> Unit, onSelect: (String) -> Unit) {
    // A null list means devices are not known yet and draws nothing, while an empty list still
    // draws the section title with no rows.
    if (devices == null) return
    Column {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes the remaining width via weight, which pushes the info button to the
            // end of the row.
            Text(text = stringResource(R.string.home_devices_section_title), modifier = Modifier.weight(1F))
            IconButton(onClick = onOpenList) {
                Icon(painterResource(R.drawable.info_question_button), contentDescription = null)
            }
        }
        // Rows follow the list order; each row's tap reports only that device's id, and the same
        // calendar is passed to every row.
        devices.forEach { device ->
            HomeDeviceRow(device, calendar) { onSelect(device.deviceId) }
        }
    }
}
