/*
 * Renders the organization settings screen as a navigation destination. It shows a scrolling
 * column of card sections whose rows depend on the current user's role in the organization,
 * followed by a version footer and an upgrade-plan dialog. Each time the screen appears or the
 * activity resumes, it records a screen view and calls refreshData, which cancels any earlier
 * refresh and fetches profiles and the organization's homes count concurrently. The organization
 * is looked up again from the repository on every read, and the dialog's visibility is a shared
 * mutable state that the Filters row switches on.
 */
package com.braridex.point.features.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.DunningFlowBanner
import com.braridex.point.features.compose.MinutDefaultAppBar
import com.braridex.point.features.compose.OrganizationAvatars
import com.braridex.point.features.compose.PainterRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import android.content.Intent
import com.braridex.point.features.settings.guestComunications.GuestCommunicationActivity
import com.braridex.point.managers.FeatureName
import com.braridex.point.features.devices.deviceinstall.SupportLinkAction
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.main.UserSessionLocal
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.UserRepository
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.findById

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Holds the navigation stack and organization id it was created with; the id is used both to find
 * the Organization in the repository and to request the homes count. Scroll position and the
 * dialog flag are fields on the instance, so they last as long as this destination object rather
 * than a single composition.
 */
class SettingsScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String
) : Destination {

    /**
     * Last launched refresh, kept so that a new refresh can cancel one still running; null until
     * the first refresh starts.
     */
    private var refreshJob: Job? = null

    private val userRepository: UserRepository = UserRepository.instance

    private val profilesRepository: ProfilesRepository = ProfilesRepository.instance

    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance

    private val minutApiService: MinutApiService = ApiManager.instance.minutApiService

    private val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager

    @JvmField val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance

    /**
     * Resolved on each access by searching organizationsRepository.organizations for
     * organizationId, so it yields null when the id is absent. Every branch below treats null as
     * having no role, which hides the admin rows and the dunning banner.
     */
    val organization: Organization?
        get() = findById(organizationId, organizationsRepository.organizations)

    /**
     * Total homes reported by the API for the organization; null until the first successful fetch,
     * and a failed fetch leaves it at whatever value it already had.
     */
    private val homesCount = mutableStateOf<Int?>(null)

    /**
     * Starts true and turns false once a profiles fetch finishes, whether it succeeded or threw.
     */
    private val isLoading = mutableStateOf(true)

    @JvmField val showUpdatePlanDialog = mutableStateOf(false)

    /**
     * Created once at offset 0 and shared by the scrolling column and the app bar, which reads it
     * through scrollStateToState to know whether the content has been scrolled.
     */
    private val scrollState = ScrollState(0)

    // Cancels a previous refresh and reloads profiles and the homes count in parallel
    private suspend fun refreshData() {
        // coroutineScope suspends until both child fetches finish, so the calling coroutine stays
        // busy for the whole refresh, and cancelling the caller cancels the fetches too.
        coroutineScope {
            // Requests cancellation of the older refresh and its two child fetches before the new
            // pair is launched; it does not wait for them to stop.
            refreshJob?.cancel(CancellationException("Refresh data was triggered again"))
            refreshJob = launch {
                // The two child launches run concurrently inside refreshJob. Each catches its own
                // failure, so one failing neither cancels its sibling nor propagates out of
                // refreshData.
                launch {
                    try {
                        // Fetch profiles
                        profilesRepository.get(0)
                    } catch (ex: Throwable) {
                        Timber.e("Failed to fetch profiles $ex")
                    }

                    // Runs after the try/catch, so loading ends even when the profiles request
                    // throws.
                    isLoading.value = false
                }
                launch {
                    try {
                        // limit = 1 keeps the response to at most one home while paging.totalCount
                        // still carries the full count; for an organization with 40 homes the list
                        // holds one entry and homesCount becomes 40.
                        homesCount.value = minutApiService.getHomes(organizationId, limit = 1).paging.totalCount
                    } catch (ex: Throwable) {
                        Timber.e("Failed to get homes count for organization: $ex")
                    }
                }
            }
        }
    }

    @Composable
    override fun Content() {
        val userSession = UserSessionLocal.current
        val context = LocalContext.current
        val appState = LocalAppState.current

        // The block tracks the "Settings" screen view and then awaits refreshData, so every
        // appearance or resume starts a fresh refresh that supersedes the previous one.
        OnAppearAndActivityResume {
            appState.trackScreen("Settings", null)

            refreshData()
        }

        Scaffold(
            topBar = {
                MinutDefaultAppBar(
                    title = stringResource(R.string.label_settings),
                    navigationIcon = {
                        OrganizationAvatars(
                            organization = organization,
                            currentUser = userRepository.getUserState()
                        )
                    },
                    onNavigationClick = { userSession.drawerState.open() },
                    isScrolled = scrollState.scrollStateToState().value,
                    isDrawerOpen = userSession.drawerState.isOpen,
                    onCloseDrawer = { userSession.drawerState.close() },
                )
            },
            content = {
                Column(modifier = Modifier.padding(it)) {
                    // The column takes the Scaffold's inner padding so it sits below the top bar.
                    // The dunning banner appears only when the organization resolves and
                    // getDunningFlowState returns non-null, and it sits above the scrolling area
                    // so it stays in place while the cards scroll.
                    organization?.getDunningFlowState()?.let { it1 -> DunningFlowBanner(it1) }

                    // The Box stacks the scrolling column and the upgrade dialog in one container
                    // anchored to the top start.
                    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                        Column(
                            modifier = Modifier
                                .verticalScroll(scrollState)
                                .padding(bottom = 24.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Only the OWNER and ADMIN roles see the Property, Filters and Manage
                            // profiles card; any other role, or a null organization, renders
                            // nothing here.
                            when (organization?.userRole) {
                                MemberRole.OWNER, MemberRole.ADMIN -> CardSection {
                                    // Menu rows pass a SettingsMenuAction built from this screen
                                    // and a fixed index as the click handler: Property uses 0, and
                                    // the later rows use 1 to 4.
                                    PainterRow(
                                        title = stringResource(R.string.label_property),
                                        icon = painterResource(R.drawable.ic_home_24px_outlined),
                                        onClick = SettingsMenuAction(this@SettingsScreen, 0),
                                    )

                                    Divider()

                                    PainterRow(
                                        title = stringResource(R.string.label_filters),
                                        icon = painterResource(R.drawable.ic_filter_24px),
                                        onClick = {
                                            // Guest communication opens only when the feature is available and the
                                            // organization id is known; otherwise the upgrade dialog shows.
                                            if (featureAvailabilityModel.isAvailable(FeatureName.GUEST_CONNECT)) {
                                                organization?.id?.let { id ->
                                                    context.startActivity(Intent(context, GuestCommunicationActivity::class.java).putExtra("ORGANIZATION_ID", id))
                                                }
                                            } else {
                                                showUpdatePlanDialog.value = true
                                            }
                                        },
                                    )

                                    Divider()

                                    PainterRow(
                                        title = stringResource(R.string.label_manage_profiles),
                                        icon = painterResource(R.drawable.ic_profiles_24px),
                                        onClick = SettingsMenuAction(this@SettingsScreen, 1),
                                    )
                                }
                                else -> {}
                            }

                            // The notifications card is shown to every role, and the integrations
                            // row is appended to it only for OWNER and ADMIN.
                            CardSection {
                                PainterRow(
                                    title = stringResource(R.string.title_notifications),
                                    icon = painterResource(R.drawable.ic_notifications_24px_outlined),
                                    onClick = SettingsMenuAction(this@SettingsScreen, 2),
                                )

                                when (organization?.userRole) {
                                    MemberRole.OWNER, MemberRole.ADMIN -> {
                                        // The divider is emitted inside the role branch, so it
                                        // appears only when a second row follows Notifications.
                                        Divider()
                                        PainterRow(
                                            title = stringResource(R.string.label_manage_integrations),
                                            icon = painterResource(R.drawable.ic_integrations_24px),
                                            onClick = SettingsMenuAction(this@SettingsScreen, 3),
                                        )
                                    }
                                    else -> {}
                                }
                            }

                            CardSection {
                                PainterRow(
                                    title = stringResource(R.string.label_app_information),
                                    icon = painterResource(R.drawable.ic_info),
                                    onClick = SettingsMenuAction(this@SettingsScreen, 4),
                                )

                                Divider()

                                // Support is handled by SupportLinkAction rather than a
                                // SettingsMenuAction; it is created with the current context on
                                // each click and invoked at once.
                                PainterRow(
                                    title = stringResource(R.string.title_support),
                                    icon = painterResource(R.drawable.ic_support_24px),
                                    onClick = { SupportLinkAction(context, 11).invoke() },
                                )
                            }

                            Spacer(modifier = Modifier.weight(1f))

                            val appVersion = "App version 5.3.0-3"
                            // Builds the footer text. In PRODUCTION it is appVersion unchanged; in
                            // any other environment a hyphen and the environment's string form are
                            // appended, so an environment X yields "App version 5.3.0-3-X".
                            val versionWithEnvironment = if (backendEnvironmentConfigurationManager.environment != ServerEnvironment.PRODUCTION) {
                                "$appVersion-${backendEnvironmentConfigurationManager.environment}"
                            } else {
                                appVersion
                            }

                            Text(
                                text = versionWithEnvironment,
                                modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                                style = TextStyles.bodyMedium,
                            )
                        }

                        // Visibility is driven by showUpdatePlanDialog, which the Filters row sets
                        // when Guest Connect is not available to the organization.
                        UpgradePlanDialog(
                            visible = showUpdatePlanDialog,
                            trigger = "Guest Connect"
                        )
                    }
                }
            }
        )
    }
}
