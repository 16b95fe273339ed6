package com.braridex.point.features.main

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.braridex.point.R
import com.braridex.point.datamodels.OrganizationsResponse
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.TextButton
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.lifecycle.OnChangeNotNull
import com.braridex.point.features.compose.lifecycle.OnChangeSkipFirst
import com.braridex.point.features.compose.navigation.BottomSheetDialogContainer
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.FullscreenDialogContainer
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.log.FeedbackScreen
import com.braridex.point.features.log.LogScreen
import com.braridex.point.features.organization.onboarding.OrganizationOnboardingFlow
import com.braridex.point.features.organization.onboarding.OrganizationOnboardingFlowType
import com.braridex.point.features.reports.NoiseIncidentReportScreen
import com.braridex.point.features.settings.callassist.CallAssistActivationFlow
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SimpleDialog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * Reading this without a provider above in the composition fails with an error.
 */
internal val UserSessionLocal = compositionLocalOf<ScaffoldState> { error("ScaffoldState not set") }

/**
 * Manages the logged in `User` session.
 *
 * This container is responsible for tabbed navigation within the selected organization. It is
 * also responsible for showing full screen destinations in an overlaid dialog view.
 */
class UserSessionContainer :
    Destination,
    FullscreenDialogPresenter,
    BottomSheetDialogPresenter {
    private val router: Router = Router.instance
    private val userRepository: UserRepository = UserRepository.instance
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance
    private val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager
    private val userSessionManager: UserSessionManager = UserSessionManager.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService

    // Holds the data that represents the Organization selected within the main menu if set.
    private val organizationTab: MutableState<OrganizationTabView?> = mutableStateOf(null)

    // Holds an error dialog that will be presented to the user if set.
    internal val errorDialog: MutableState<SimpleDialog?> = mutableStateOf(null)

    // Encodes a join code that should be actuated when the user becomes available.
    private val joinCode: MutableState<String?> = mutableStateOf(null)

    // Holds a custom destination that will be presented in full screen dialog emulation above the
    // UserSessionContainer.
    private val fullscreenDestination: MutableState<Destination?> = mutableStateOf(null)

    // Holds a custom destination that will be presented in bottom sheet dialog emulation over the screen.
    private val bottomSheetDestination: MutableState<Destination?> = mutableStateOf(null)

    // Encodes an action to execute when an active fullscreen destination is dismissed.
    private var dismissCallback: (() -> Unit)? = null

    // Determines the correct onboarding flow type depending on whether or not the user joined from
    // a join code link and whether or not an organization is selected.
    private val onboardingFlowType: OrganizationOnboardingFlowType
        get() {
            // A pending join code takes priority. With no organization selected the user gets the
            // orphan flow carrying the code, otherwise only the join step; without a code the
            // plain orphan flow is used.
            joinCode.value?.let { code ->
                return if (router.selectedOrganizationId == null) {
                    OrganizationOnboardingFlowType.OrphanWithCode(code)
                } else {
                    OrganizationOnboardingFlowType.JoinOnly(code)
                }
            }
            return OrganizationOnboardingFlowType.Orphan
        }

    private suspend fun getUser() {
        // A failure raises the FailedToLoad dialog. Its handler runs this refresh again while no
        // user is loaded, then organization resolution.
        try {
            userRepository.getUser()
        } catch (throwable: Throwable) {
            Timber.e("Failed to refresh user $throwable")
            errorDialog.value = ErrorDialog.FailedToLoad(throwable)
        }
    }

    // Fetched in response to a `ScreenSelectionIntent.NoiseIncidentReport`
    private suspend fun fetchOrganizations() {
        try {
            // The response is discarded and failures are only logged, so the noise report is still
            // shown when this fails.
            organizationsRepository.get()
        } catch (throwable: Throwable) {
            Timber.e("Failed to get organizations: $throwable")
        }
    }

    // Fetched in response to a `ScreenSelectionIntent.NoiseIncidentReport`
    private suspend fun fetchHome(
        organizationId: String,
        homeId: String
    ): Home? {
        // Returns null on any failure. The noise report screen is then built with a null home
        // rather than being skipped.
        return try {
            apiService.getHome(organizationId, homeId)
        } catch (throwable: Throwable) {
            Timber.e("Failed to get home: $throwable")
            null
        }
    }

    /**
     * Resolves the state of UI elements to be selected when the app goes from loading state to
     * loaded state. If not previously determined, this method asynchronously fetches Organizations
     * metadata to determine what Organization to surface by default. If a join code was explicitly
     * provided, this method will ensure that user is asked to input that code rather than create a
     * new organization.
     */
    private suspend fun resolveOrganizationSelectionState() {
        // Check if we already have an organization selected.
        if (router.selectedOrganizationId != null) {
            // An existing selection wins, which also makes the re-entry from OnChangeSkipFirst end
            // here once an id has been set.
            return
        }

        // Check if we have a previous organization selected.
        router.sharedPreferencesManager.getAppPreferences()
            .getString("LAST_SELECTED_ORGANIZATION", null)
            ?.let {
                // Restoring the stored id changes router.selectedOrganizationId, which triggers
                // OnChange to build the tab and OnChangeSkipFirst to re-enter this method, which
                // then stops at the first check.
                router.selectedOrganizationId = it
                return
            }

        // Fetch Organizations if we have determined that we need to do so in order to navigate
        // correctly. If there are no organizations present, the user automatically goes through
        // the organization onboarding flow.

        try {
            val response: OrganizationsResponse = organizationsRepository.get()
            // A total count of zero means no memberships. The selection is left null so no tab is
            // built, and onboarding is shown instead.
            if (response.paging.totalCount == 0) {
                // Arriving here simply means the user does not have any organizations as a member.
                // Show onboarding screen for a new organization.
                fullscreenDestination.value = OrganizationOnboardingFlow(
                    type = onboardingFlowType
                )
                return
            }
            // Picks the first organization. If the list comes back empty despite a non-zero count,
            // the selection stays null.
            router.selectedOrganizationId = response.organizations.firstOrNull()?.id
        } catch (throwable: Throwable) {
            // On FailedToLoad, the dialog handler calls this method again, giving the user a retry
            // path.
            errorDialog.value = ErrorDialog.FailedToLoad(throwable)
        }
    }

    @Composable
    override fun Content() {
        val userSessionViewModel: UserSessionViewModel = viewModel()
        val composableScope = rememberCoroutineScope()
        val scaffoldState: ScaffoldState = rememberScaffoldState()
        // Both steps run in order in one coroutine, so organization resolution starts only after
        // the user refresh has finished or failed.
        OnAppear {
            getUser()
            resolveOrganizationSelectionState()
        }
        // The first value is skipped because OnAppear already resolves it. A later change back to
        // null re-runs resolution, for example to pick a stored or first organization.
        OnChangeSkipFirst(router.selectedOrganizationId) {
            resolveOrganizationSelectionState()
        }
        // A new OrganizationTabView is created for each distinct id. A null id leaves the Scaffold
        // content empty.
        OnChange(router.selectedOrganizationId) { id ->
            organizationTab.value = when {
                id == null -> null
                else -> OrganizationTabView(id as String)
            }
        }
        // Each branch below resets the intent to null, so the next intent is again a non-null
        // change and fires this handler.
        OnChangeNotNull(router.screenSelectionIntent) {
            // This onChange handler can be used to execute handlers on non-composable methods
            // which is useful for route changes.
            composableScope.launch {
                // The intent is read again inside the coroutine rather than captured, so it
                // reflects the router state when the coroutine runs.
                when (val intent = router.screenSelectionIntent) {
                    is ScreenSelectionIntent.Dashboard -> {
                        router.selectedOrganizationId = intent.organizationId
                        router.screenSelectionIntent = null
                    }

                    is ScreenSelectionIntent.Homes -> {
                        router.selectedOrganizationId = intent.organizationId
                        router.selectedTab = BottomNavigationTab.HOMES
                        router.screenSelectionIntent = null
                    }

                    is ScreenSelectionIntent.Home -> {
                        router.selectedOrganizationId = intent.organizationId
                        router.selectedTab = BottomNavigationTab.HOMES
                        // If no stack is registered for HOMES, nothing is pushed, but the intent
                        // is still cleared and the tab still switches.
                        router.navigationStacks[BottomNavigationTab.HOMES]?.let { stack ->
                            stack.push(
                                HomeScreen(
                                    navigationStack = stack,
                                    organizationId = intent.organizationId,
                                    homeId = intent.homeId
                                )
                            )
                            // LogScreen goes on top of HomeScreen, so going back from the logs
                            // lands on that home.
                            if (intent.showLogs) {
                                stack.push(
                                    LogScreen(
                                        navigationStack = stack,
                                        organizationId = intent.organizationId,
                                        homeId = intent.homeId
                                    )
                                )
                            }
                        }
                        router.screenSelectionIntent = null
                    }

                    is ScreenSelectionIntent.JoinOrganizationWithCode -> {
                        // The code must be stored before onboardingFlowType is read, because that
                        // getter derives the flow from it.
                        joinCode.value = intent.code
                        fullscreenDestination.value = OrganizationOnboardingFlow(
                            type = onboardingFlowType
                        )
                        router.screenSelectionIntent = null
                    }

                    is ScreenSelectionIntent.CallAssistActivation -> {
                        router.selectedOrganizationId = intent.organizationId
                        show(
                            destination = CallAssistActivationFlow(
                                organizationId = intent.organizationId,
                                enabled = true
                            ),
                            onDismiss = null,
                        )
                        router.screenSelectionIntent = null
                    }

                    is ScreenSelectionIntent.FeedbackReminder -> {
                        router.selectedOrganizationId = intent.organizationId
                        router.selectedTab = BottomNavigationTab.HOMES
                        router.navigationStacks[BottomNavigationTab.HOMES]?.let { stack ->
                            stack.push(
                                HomeScreen(
                                    navigationStack = stack,
                                    organizationId = intent.organizationId,
                                    homeId = intent.homeId
                                )
                            )
                            // The feedback screen is presented full screen, not pushed, while
                            // HomeScreen stays underneath in the HOMES stack.
                            val destination = FeedbackScreen(
                                navigationStack = stack,
                                eventId = intent.eventId,
                                eventType = intent.eventType,
                                homeId = intent.homeId,
                                organizationId = router.selectedOrganizationId ?: ""

                            )
                            // This assigns the destination and callback directly instead of
                            // calling show; the effect is the same pair of assignments. dismiss()
                            // then sets the home's smoking detection back to idle.
                            fullscreenDestination.value = destination
                            dismissCallback = UserSessionActionRunner(2, userSessionViewModel, intent, this@UserSessionContainer)
                        }
                        router.screenSelectionIntent = null
                    }

                    is ScreenSelectionIntent.NoiseIncidentReport -> {
                        router.selectedOrganizationId = intent.organizationId
                        router.selectedTab = BottomNavigationTab.HOMES
                        router.navigationStacks[BottomNavigationTab.HOMES]?.let { stack ->
                            stack.push(
                                HomeScreen(
                                    navigationStack = stack,
                                    organizationId = intent.organizationId,
                                    homeId = intent.homeId ?: ""
                                )
                            )
                            stack.push(
                                LogScreen(
                                    navigationStack = stack,
                                    organizationId = intent.organizationId,
                                    homeId = intent.homeId ?: ""
                                )
                            )
                            // The report screen can only be shown once the home is known.
                            intent.homeId?.let { homeId ->
                                coroutineScope {
                                    // coroutineScope waits for this launched block, both fetches and
                                    // the show call, before the intent below is cleared.
                                    launch {
                                        fetchOrganizations()
                                        // The report gets its own stack, separate from the HOMES
                                        // tab stack pushed above.
                                        val destinationNavigationStack = NavigationStack()
                                        val home = fetchHome(
                                            organizationId = intent.organizationId,
                                            homeId = homeId
                                        )
                                        // The pattern matches a UTC timestamp with milliseconds,
                                        // for example 2020-01-01T12:30:00.000Z. The Z is a
                                        // literal, so no offset is parsed from it and the
                                        // formatter is set to UTC.
                                        val dateFormat = SimpleDateFormat(
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            Locale.getDefault()
                                        )
                                        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                                        // With no date string the report receives a null date.
                                        val date = intent.dateString?.let { dateFormat.parse(it) }
                                        show(
                                            destination = NoiseIncidentReportScreen(
                                                navigationStack = destinationNavigationStack,
                                                organizationId = intent.organizationId,
                                                home = home,
                                                date = date,
                                                durationHours = intent.duration
                                            ),
                                            onDismiss = null,
                                        )
                                    }
                                }
                            }
                        }
                        router.screenSelectionIntent = null
                    }

                    null -> {}
                }
            }
        }
        SimpleAlertDialog(
            dialogState = errorDialog,
            onConfirm = DialogResultHandler(composableScope, this@UserSessionContainer, 1)
        )
        val user = userRepository.getUserState()
        // Until the user is loaded, only a spinner is shown, and none of the locals below are
        // provided.
        if (user == null) {
            // Load a boarding screen and await for the metadata about the currently logged in user
            // to be fetched.
            Box(
                contentAlignment = Alignment.Center
            ) {
                SmallProgressIndicator(Modifier.fillMaxSize())
                // Outside production, the user can leave the spinner by dropping the chosen
                // environment and logging out.
                if (backendEnvironmentConfigurationManager.environment != ServerEnvironment.PRODUCTION) {
                    Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp), contentAlignment = Alignment.TopStart) {
                        TextButton(
                            title = stringResource(R.string.cancel),
                            onClick = {
                                userSessionManager.unselectEnvironmentAndLogout()
                            }
                        )
                    }
                }
            }
        } else {
            // This container acts as both the fullscreen and the bottom-sheet presenter for
            // everything composed below.
            CompositionLocalProvider(
                UserSessionLocal provides scaffoldState,
                fullscreenDialogLocal provides this,
                LocalBottomSheetLocal provides this
            ) {
                // The drawer swipe is enabled only at the root of the selected tab's stack (size
                // 1), so back-swipe gestures in deeper screens are not taken by the drawer. A
                // missing stack disables it.
                val gesturesEnabled =
                    router.navigationStacks[router.selectedTab]?.currentStack?.size == 1
                Scaffold(
                    scaffoldState = scaffoldState,
                    drawerContent = {
                        AccountAndOrganizationsMenu(drawerState = scaffoldState.drawerState)
                    },
                    drawerGesturesEnabled = gesturesEnabled
                ) {
                    Box(modifier = Modifier.padding(it), contentAlignment = Alignment.TopStart) {
                        organizationTab.value?.Content()
                    }
                }
                // Drawn after the Scaffold so both dialogs sit above the tab content and drawer.
                FullscreenDialogContainer(screen = fullscreenDestination)
                BottomSheetDialogContainer(screen = bottomSheetDestination)
            }
        }
    }

    suspend fun handleDialogResult(dialog: SimpleDialog) {
        // Only load failures trigger a retry of organization resolution; other dialogs
        // just close.
        if (dialog is ErrorDialog.FailedToLoad) {
            if (userRepository.getUserState() == null) getUser()
            resolveOrganizationSelectionState()
        }
    }

    override fun show(
        destination: Destination,
        onDismiss: (() -> Unit)?,
    ) {
        // Replaces any shown destination. A previous dismiss callback is dropped without being
        // run.
        fullscreenDestination.value = destination
        dismissCallback = onDismiss
    }

    override fun showDestination(destination: Destination) {
        // Replaces any current bottom sheet. Bottom sheets never carry a dismiss callback.
        bottomSheetDestination.value = destination
    }

    override fun dismiss() {
        // The callback runs while the destination is still set. It is cleared before the
        // destination so it cannot fire twice.
        dismissCallback?.invoke()
        dismissCallback = null
        fullscreenDestination.value = null
    }
    override fun dismissBottomSheet() {
        bottomSheetDestination.value = null
    }
}
