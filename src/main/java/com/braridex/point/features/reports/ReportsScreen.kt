/*
 * Builds a Compose destination that lists report cards for one organization, resolved from its id
 * on every read rather than cached. Content draws a scaffold whose app bar opens and closes a
 * drawer, an optional dunning banner, and sections gated by member access and by canShowReports.
 * Each card branches on the plan: a paid plan pushes a detail screen onto the shared stack or
 * opens a fullscreen dialog with a stack of its own, and any other plan shows an upgrade dialog
 * through a boolean state. The upgrade flag, scroll position and alert message are instance
 * fields, so they last as long as this destination object does.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.MinutDefaultAppBar
import com.braridex.point.features.compose.OrganizationAvatars
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ContentCard
import com.braridex.point.features.compose.DunningFlowBanner
import com.braridex.point.features.compose.FeedbackCard
import com.braridex.point.features.compose.planIcon
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.main.UserSessionLocal
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.LocalDefaultDataStoreProvider
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById

/**
 * Keeps the stack it was pushed onto so NoiseMonitoringAnalyticsCard can push its detail screen
 * there; organizationId is kept as a string and resolved through currentOrganization when needed.
 */
class ReportsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination {
    companion object {
        // True if the organization role, any home or any home group grants access to the report sections.
        fun canShowReports(screen: ReportsScreen): Boolean {
            val currentOrganization = screen.currentOrganization
            // Comparing with true makes a missing organization, or a missing role, count as false,
            // so the check falls through to homes instead of failing.
            if (currentOrganization?.userRole?.isAtLeastMember() == true) {
                return true
            }
            // One home with member access is enough; an empty map gives false and moves on to the
            // group check.
            if (screen.homes.getHomesById().values.any { it.hasMemberAccess() }) {
                return true
            }
            // With no groups, any returns false, so the result is false only when all three
            // sources deny access.
            return screen.homeGroupsRepository.getCurrentGroups().any { homeGroup -> homeGroup.hasMemberAccess() }
        }
    }

    /**
     * Each of these fields holds a shared instance taken once, when the screen object is built.
     */
    private val userRepository = UserRepository.instance
    private val profilesRepository = ProfilesRepository.instance
    private val homes = Homes.instance
    private val homeGroupsRepository = HomeGroupsRepository.instance
    private val organizationsRepository = OrganizationsRepository.instance
    private val apiService = ApiManager.instance.minutApiService
    private val userSessionManager = UserSessionManager.instance
    private val backendConfigManager = BackendEnvironmentConfigurationManager
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val analyticsManager = AnalyticsManager.instance

    /**
     * Drives the upgrade dialog hosted in Content; ReportCard and the unpaid branch of
     * NoiseIncidentReportCard set it to true.
     */
    private val updatePlanDialogState = mutableStateOf(false)
    /**
     * Held as a field rather than remembered, so the scroll offset lasts as long as this
     * destination instance; it also feeds the app bar's isScrolled flag.
     */
    private val scrollState = ScrollState(0)
    /**
     * Null means no alert is pending; SimpleAlertDialog receives the state holder itself rather
     * than its value.
     */
    private val alertDialogMessage: MutableState<StateError?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        // Its drawerState is what the app bar's navigation click opens, and what its close
        // callback closes.
        val scaffoldState = UserSessionLocal.current
        // This local shadows the analyticsManager field, so screen and event tracking in Content
        // go through LocalAppState.
        val analyticsManager = LocalAppState.current
        val defaultDataStore = LocalDefaultDataStoreProvider.current
        val uriHandler = LocalUriHandler.current
        // Runs on first appearance and again on each activity resume, so the screen view is
        // tracked on every return.
        OnAppearAndActivityResume {
            analyticsManager.trackScreen("Reports", null)
            if (featureAvailabilityModel.isAvailable(FeatureName.REPORTS)) {
                // The flag is written only while the REPORTS feature is available, and only ever
                // set to true.
                defaultDataStore.setBoolean("HasViewedReportsCardInSettings", true)
            }
        }
        Scaffold(
            topBar = {
                MinutDefaultAppBar(
                    title = stringResource(2131887534),
                    navigationIcon = {
                        OrganizationAvatars(currentOrganization, userRepository.getUserState())
                    },
                    onNavigationClick = {
                        scaffoldState.drawerState.open()
                    },
                    isScrolled = scrollState.isScrolled().value,
                    isDrawerOpen = scaffoldState.drawerState.isOpen,
                    onCloseDrawer = {
                        scaffoldState.drawerState.close()
                    }
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(paddingValues)
                ) {
                    // The banner shows only when the organization resolves and returns a dunning
                    // state; a null at either step hides it.
                    currentOrganization?.getDunningFlowState()?.let {
                        DunningFlowBanner(it)
                    }

                    // Box lets the two dialogs below share a container with the card column and be
                    // layered over it.
                    Box {
                        Column(
                            modifier = Modifier.padding(vertical = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The header and the two cards below need member access on the
                            // organization itself.
                            if (currentOrganization?.hasMemberAccess == true) {
                                Text(
                                    text = stringResource(2131887530),
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .padding(top = 16.dp)
                                        .padding(bottom = 8.dp),
                                    color = Colors.textPrimary,
                                    style = TextStyles.sectionHeader
                                )
                                // Copies the getter result into a local so Kotlin can smart-cast
                                // it; currentOrganization is computed and may give a different
                                // value on each read.
                                val organization = currentOrganization
                                if (organization != null && organization.hasMemberAccess) {
                                    NoiseMonitoringAnalyticsCard()
                                    ReportCard()
                                }
                            }
                            // Unlike the section above, this one also appears for users whose
                            // access comes only from a home or home group.
                            if (canShowReports(this@ReportsScreen)) {
                                Text(
                                    text = stringResource(2131887533),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                    color = Colors.textPrimary,
                                    style = TextStyles.sectionHeader
                                )
                                NoiseIncidentReportCard()
                            }
                            val reportABugTitle = stringResource(2131887532)
                            val reportABugSubtitle = stringResource(2131887531)
                            // Keyed on the analytics and URI handlers, so the same click lambda is
                            // reused across recompositions until either one changes.
                            val onReportABugClick = remember(analyticsManager, uriHandler) {
                                {
                                    analyticsManager.trackEvent("ReportABug", null)
                                    uriHandler.openUri("https://feedback.example/")
                                }
                            }
                            FeedbackCard(
                                title = reportABugTitle,
                                body = reportABugSubtitle,
                                onClick = onReportABugClick
                            )
                        }

                        // Shown or hidden through updatePlanDialogState; the trigger string tells
                        // the dialog which screen raised it.
                        UpgradePlanDialog(
                            visible = updatePlanDialogState,
                            trigger = "Reports"
                        )
                        // Renders from alertDialogMessage, which stays null in the code here, so
                        // no alert is set by this screen.
                        SimpleAlertDialog(alertDialogMessage)
                    }
                }
            }
        )
    }

    @Composable
    fun ReportCard() {
        // A tap always raises the screen-level upgrade dialog, whatever the plan.
        ContentCard(
            onClick = { updatePlanDialogState.value = true },
            content = {
                planIcon()
            }
        )
    }

    @Composable
    fun NoiseIncidentReportCard() {
        // Taken from the composition so the click handler can present the report screen as a
        // fullscreen dialog.
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        val analyticsManager = LocalAppState.current
        ContentCard(
            content = {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Image(
                            painter = painterResource(2131165921),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            text = stringResource(2131887216),
                            textAlign = TextAlign.Start,
                            style = TextStyles.cardTitle
                        )
                        // The plan icon marks the card as gated only when the plan is not paid; a
                        // missing organization counts as unpaid.
                        if (!isOnPaidPlan) {
                            planIcon()
                        }
                    }
                    Text(
                        text = stringResource(2131887214),
                        color = Colors.textSecondary,
                        textAlign = TextAlign.Start,
                        style = TextStyles.cardBody
                    )
                    PrimaryButton(
                        stringResource(2131886354),
                        true,
                        false,
                        onClick = {
                            analyticsManager.trackEvent("NoiseIncidentReport", null)
                            if (isOnPaidPlan) {
                                // A new NavigationStack is built, and inside apply this refers to
                                // it, so the report screen navigates within that stack, apart from
                                // the screen's own.
                                fullscreenDialogPresenter.show(NavigationStack().apply { push(NoiseIncidentReportScreen(this, organizationId)) })
                            } else {
                                // Unpaid users get the same dialog as ReportCard rather than a
                                // per-card one.
                                updatePlanDialogState.value = true
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Searched by findById in the repository's current list on every access, so recomposition
     * picks up changes there; the result may be null.
     */
    private val currentOrganization: Organization?
        get() = findById(organizationId, organizationsRepository.organizations)

    /**
     * For example, a null organization or plan makes the left side null, and null == true is
     * false, so an unknown plan is treated as unpaid.
     */
    private val isOnPaidPlan: Boolean
        get() = currentOrganization?.currentPlan?.isPaid() == true

    @Composable
    fun NoiseMonitoringAnalyticsCard() {
        // Remembered per card and kept apart from updatePlanDialogState, so this card's dialog
        // reports its own trigger.
        val showUpdatePlanDialog = remember { mutableStateOf(false) }
        Box {
            ContentCard(
                onClick = {
                    if (!isOnPaidPlan) {
                        showUpdatePlanDialog.value = true
                    } else {
                        // Paid users get the analytics screen pushed onto the same stack this
                        // screen was given.
                        navigationStack.push(NoiseMonitoringAnalyticsScreen(navigationStack, organizationId))
                    }
                },
                content = {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight 1f gives the text column all width left over after the trailing
                        // image, which keeps its natural size.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Here the plan icon comes before the card icon, while
                                // NoiseIncidentReportCard puts it after the title.
                                if (!isOnPaidPlan) {
                                    planIcon()
                                }
                                Image(
                                    painter = painterResource(2131165921),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    colorFilter = ColorFilter.tint(Colors.iconTint)
                                )
                                Text(
                                    text = stringResource(2131887231),
                                    color = Colors.textPrimary,
                                    style = TextStyles.cardTitle
                                )
                            }
                            Text(
                                text = stringResource(2131887230),
                                color = Colors.textSecondary,
                                style = TextStyles.cardBody
                            )
                        }
                        // Only the height is fixed, so the width follows the drawable.
                        Image(
                            painter = painterResource(2131165922),
                            contentDescription = null,
                            modifier = Modifier.height(24.dp)
                        )
                    }
                }
            )
            // Placed in the Box beside the card so the dialog composes with it and is driven by
            // showUpdatePlanDialog.
            UpgradePlanDialog(
                visible = showUpdatePlanDialog,
                trigger = "Noise Monitoring Analytics"
            )
        }
    }
}
