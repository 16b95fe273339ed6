package com.braridex.point.features.home.homeoverview

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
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
import com.braridex.point.datamodels.hasOwnerAccess
import com.braridex.point.datamodels.home.Alarm
import com.braridex.point.datamodels.home.AlarmMode
import com.braridex.point.datamodels.home.AlarmStatus
import com.braridex.point.datamodels.home.DisturbanceMonitoring
import com.braridex.point.datamodels.home.GuardAssistProvider
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.datamodels.home.UpdateAlarmBody
import com.braridex.point.datamodels.home.UpdateDisturbanceMonitoringBody
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.asState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.lifecycle.OnEvent
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.LocalBottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.LocalFullscreenDialogPresenter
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
import com.braridex.point.managers.device.devicesWithIssues
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.managers.state.updateSmokingDetectionStatus
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.utils.findById
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val homeId: String
) : Destination {

    val homes: Homes =
        Homes.instance
    val devices: Devices =
        Devices.instance
    val guardAssistProviders: MutableState<List<GuardAssistProvider>> =
        mutableStateOf(emptyList())
    val homeAlarms: MutableState<List<Alarm>> =
        mutableStateOf(emptyList())
    val organizationMembers: MutableState<List<Organization>> =
        mutableStateOf(emptyList())

    val apiService: MinutApiService =
        ApiManager.instance.getMinutApiService()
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
        SharedPreferencesManager.instance
    val pushNotificationManager: PushNotificationManager =
        PushNotificationManager.instance
    val featureAvailabilityModel: FeatureAvailabilityModel =
        FeatureAvailabilityModel.instance
    val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager.instance
    val analyticsManager: AnalyticsManager =
        AnalyticsManager.instance
    val featureAvailabilityManager: FeatureAvailabilityModel =
        featureAvailabilityModel

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    // Disturbance monitoring state
    var isDisturbanceProcessing: Boolean by mutableStateOf(false)

    // Alarm control state
    var isAlarmProcessing: Boolean by mutableStateOf(false)

    // Smoking detection state
    val isSmokingDismissing: MutableState<Boolean> = mutableStateOf(false)

    // Error dialog state
    val activeDialog: MutableState<Any?> = mutableStateOf(null)

    val isPermissionRequested: MutableState<Boolean> = mutableStateOf(false)
    val pushNotificationState = mutableStateOf(
        PushNotificationManager.state
    )

    val scrollState = ScrollState(0)

    /**
     * This reads the shared Homes store on every access, so it is null until that store holds
     * homeId.
     */
    val currentHome: Home?
        get() = homes.homesById[homeId]
    val currentDevices
        get() = devices.devicesByHome[homeId]

    val hasHomeAdminRights: Boolean
        get() = currentHome?.role?.hasAdminRights == true

    // True when some or all devices are offline, or any device needs attention
    val hasDeviceIssues: Boolean
        get() = currentDevices?.toOfflineDeviceState() is OfflineDeviceState.All ||
            currentDevices?.toOfflineDeviceState() is OfflineDeviceState.Some ||
            currentDevices?.let { it.devicesWithIssues().isNotEmpty() } == true

    /**
     * Both conditions must hold: the organization selected in the router, which may differ from
     * organizationId, has to be owned, and the user must also have owner access.
     */
    val isOrganizationOwner: Boolean
        get() {
            val organizations = organizationsRepository.organizations
            val organization: Organization? = findById(router.selectedOrganizationId, organizations)
            return organization?.role == MemberRole.OWNER && userRepository.user?.hasOwnerAccess() == true
        }

    /**
     * This is null when the home has no response service or no loaded provider has a matching id.
     */
    val guardAssistProvider: GuardAssistProvider?
        get() = guardAssistProviders.value.firstOrNull { it.id == currentHome?.responseService?.providerId }

    val hasDevices: Boolean
        get() = !currentDevices.isNullOrEmpty()

    @Composable
    fun GuestCard() {
        val context = LocalContext.current
        // if the home is communal space, then we don't want to show anything related to guest card
        if (currentHome?.spaceUseType != SpaceUseType.COMMUNAL_USE) {
            HomeDetailNavigationCard(
                painterResource(R.drawable.ic_guest),
                stringResource(R.string.fragment_home_settings_guest_card_title),
                false,
                { navigationStack.push(HomeGuestsScreen(navigationStack, organizationId, homeId)) }
            ) {
                HomeScreenGuestCardContent(this@HomeScreen, context)
            }
        }
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val fullscreenDialogPresenter = LocalFullscreenDialogPresenter.current
        val dialogPresenter = LocalBottomSheetDialogPresenter.current
        // The permission result is ignored, and any answer only records that a request happened.
        val locationPermissionRequest = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isPermissionRequested.value = true }
        )

        val unmonitoredHeaderExpandedStateStore = remember { HomeUnmonitoredHeaderExpandedStateStore(context) }

        OnAppearAndActivityResume {
            // The notification state is re-read on every appearance and resume, since the user may
            // change it in system settings while away.
            pushNotificationState.value = PushNotificationManager.state
        }

        // The loading indicator is shown exactly while the home is missing from the store.
        OnChange(currentHome) { home ->
            isLoading.value = home == null
        }

        OnEvent { _ ->
            scrollState.animateScrollTo(0)
        }

        // The header expansion is left untouched while the push notifications bottom sheet is
        // still pending, so the two prompts do not compete.
        OnChange(currentDevices) {
            if (!sharedPreferencesManager.shouldShowPushNotificationsBottomSheet) {
                unmonitoredHeaderExpandedStateStore.setExpandingStateBasedOnIfAllDevicesAreOffline(currentDevices)
            }
        }

        Screen(
            currentHome?.homeName,
            "Home",
            toolbarBackButtonAction = { navigationStack.pop() },
            toolbarContent = {
                HomeScreenToolbarActions(this@HomeScreen)
            },
            isScrolled = scrollState.asState().value,
            menuContent = {
                HomeScreenMenuItems(this@HomeScreen, scope, context)
            }
        ) {
            HomeScreenContent(
                this@HomeScreen,
                scope,
                fullscreenDialogPresenter,
                unmonitoredHeaderExpandedStateStore,
                locationPermissionRequest,
                context,
                dialogPresenter
            )
        }
    }

    /**
     * A missing job is treated as success, and monitoring is then snoozed for zero duration and
     * the home reloaded.
     */
    suspend fun cancelDispatch() {
        isDisturbanceProcessing = true
        try {
            try {
                apiService.cancelDispatchJob(homeId)
            } catch (e: MinutBackendError) {
                // No registered job means there is no dispatch left to cancel
                if (e.key != MinutBackendErrorKey.NO_REGISTERED_JOB) {
                    // Any backend error other than NO_REGISTERED_JOB aborts before the snooze
                    // update, so the home is left unchanged and the failure dialog is shown.
                    throw e
                }
            }
            // A zero-length snooze is sent after the job is gone, so the monitoring state returned
            // by the server replaces the local copy straight away.
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "snooze", snoozeDuration = 0)
            )
            // The local home is patched first, so the screen reflects the new monitoring state
            // even if the following full reload fails.
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            // The full home is then fetched and replaces the patched copy, picking up any other
            // fields the cancellation changed on the server.
            val home: Home = apiService.getHome(organizationId, homeId)
            homes.updateHome(home)
            Timber.c("Successfully canceled dispatch")
        } catch (e: Throwable) {
            Timber.b("Failed to cancel dispatch $e")
            activeDialog.value = HomeDialog.FailedToCancelDispatch(e)
        }
        // The flag is reset after the try, not in a finally, so it is only cleared when the
        // coroutine runs to this line.
        isDisturbanceProcessing = false
    }

    suspend fun cancelEscalation() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.cancelAlarmEscalation(homeId)
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.c("Successfully canceled escalation")
        } catch (e: CancellationException) {
            // A cancelled request is not reported as a failure
        } catch (e: Throwable) {
            Timber.b("Failed to cancel escalation: $e")
            activeDialog.value = HomeDialog.FailedToCancelEscalation(e)
        }
        isAlarmProcessing = false
    }

    /**
     * Unlike cancelDispatch, every error here, NO_REGISTERED_JOB included, is only logged, and no
     * dialog is shown.
     */
    suspend fun dismissDispatchCompleted() {
        isDisturbanceProcessing = true
        try {
            apiService.cancelDispatchJob(homeId)
            val home: Home = apiService.getHome(organizationId, homeId)
            homes.updateHome(home)
            Timber.c("Successfully dismissed dispatch completed status")
        } catch (e: Throwable) {
            Timber.b("Failed to cancel dispatch $e")
        }
        isDisturbanceProcessing = false
    }

    /**
     * snoozeDuration is passed to the backend unchanged; cancelDispatch calls the same action with
     * 0.
     */
    suspend fun dismissDisturbanceMonitoringEvent(snoozeDuration: Int) {
        isDisturbanceProcessing = true
        try {
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "snooze", snoozeDuration = snoozeDuration)
            )
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            Timber.c("Successfully dismissed disturbance monitoring alert")
        } catch (e: Throwable) {
            Timber.b("Failed to dismissed disturbance monitoring alert $e")
            activeDialog.value = HomeDialog.FailedToDismissDisturbanceMonitoring(e)
        }
        isDisturbanceProcessing = false
    }

    /**
     * Errors are reported through activeDialog, which is handed to updateSmokingDetectionStatus
     * rather than set here.
     */
    suspend fun dismissSmokingDetectionAlert() {
        isSmokingDismissing.value = true
        Homes.instance.updateSmokingDetectionStatus(homeId, activeDialog, SmokingDetectionStatus.IDLE)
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
            Timber.c("Successfully ended disturbance monitoring snooze")
        } catch (e: Throwable) {
            Timber.b("Failed to end disturbance monitoring snooze $e")
            activeDialog.value = HomeDialog.FailedToEndSnooze(e)
        }
        isDisturbanceProcessing = false
    }

    suspend fun escalateDisturbanceMonitoring() {
        isDisturbanceProcessing = true
        try {
            val disturbanceMonitoring: DisturbanceMonitoring = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(action = "dispatch")
            )
            currentHome?.let { homes.updateHome(it.copy(disturbanceMonitoring = disturbanceMonitoring)) }
            Timber.c("Successfully dispatched guards")
        } catch (e: Throwable) {
            Timber.b("Failed to dispatch guards $e")
            // The failure dialog depends on the response service: guard services get the
            // guard-specific message, and all others share the escalate message used by
            // escalateEvent.
            val isGuardService = currentHome?.responseService?.isGuardService == true
            if (isGuardService) {
                activeDialog.value = HomeDialog.FailedToDispatchGuard(e)
            } else {
                activeDialog.value = HomeDialog.FailedToEscalate(e)
            }
        }
        isDisturbanceProcessing = false
    }

    suspend fun escalateEvent() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.escalateAlarm(homeId)
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.c("Successfully escalated alarm")
        } catch (e: Throwable) {
            Timber.b("Failed to escalate alarm: $e")
            activeDialog.value = HomeDialog.FailedToEscalate(e)
        }
        isAlarmProcessing = false
    }

    /**
     * Without a signed-in user there is no userId for the enroll configuration, so nothing is
     * presented.
     */
    fun startDeviceEnrollment(scope: CoroutineScope, fullscreenDialogPresenter: FullscreenDialogPresenter) {
        val userId = userRepository.user?.userId ?: return
        fullscreenDialogPresenter.present(
            DeviceInstallFlow(ConfigurationType.Enroll(organizationId, userId, homeId))
        ) {
            scope.launch { scrollState.animateScrollTo(0) }
        }
    }

    suspend fun silenceAlarm() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.silenceAlarm(homeId)
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.e("Successfully silenced alarm")
        } catch (e: Throwable) {
            Timber.b("Failed to silence alarm: $e")
            activeDialog.value = HomeDialog.FailedToSilenceAlarm(e)
        }
        isAlarmProcessing = false
    }

    suspend fun turnAlarmOff() {
        isAlarmProcessing = true
        try {
            val alarm: Alarm = apiService.updateAlarm(
                homeId,
                UpdateAlarmBody(AlarmStatus.OFF, AlarmMode.MANUAL)
            )
            currentHome?.let { homes.updateHome(it.copy(alarm = alarm)) }
            Timber.e("Successfully turned alarm off")
        } catch (e: Throwable) {
            Timber.b("Failed to turn alarm off: $e")
            // This failure uses the alarm control dialog type, not a HomeDialog, so whatever
            // renders activeDialog must handle both.
            activeDialog.value = AlarmControlDialog.FailedToSetAlarmOff(e)
        }
        isAlarmProcessing = false
    }
}
