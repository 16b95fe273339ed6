/*
 * Shows one integration's details for an organization as a navigation destination, in one of three
 * forms. A configured integration that is not a Nest or mock thermostat gets a paged, searchable
 * list of its linked homes under a link-status header. A configured Nest or mock thermostat gets a
 * details view, and an unconfigured integration gets a card that accounts for the organization's
 * current plan. Each appear and activity resume reloads the home counts and integration entities
 * into Compose state that the header, the add button, the search field and the empty state all
 * read. The add-home flow runs in a fullscreen dialog, and closing it triggers the same reload.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationConnectionStatusType
import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHomeLinkStatus
import com.braridex.point.datamodels.integrations.isNestOrMockThermostat
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.LargeProgressIndicator
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.settings.integrations.linkdetails.IntegrationLinkDetailsScreen
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkScreen
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.analytics.IntegrationAnalytics
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList
import com.braridex.point.utils.findById

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.time.Duration.Companion.milliseconds

import timber.log.Timber

/**
 * The two count maps are keyed by integration identifier and may hold other integrations' entries.
 * This screen only replaces its own key. totalHomesCount stays null until the first load succeeds.
 */
class IntegrationDetailsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    val integration: Integration,
    private val totalHomesCount: MutableState<Int?>,
    private val linkedHomesCountPerIntegration: MutableState<Map<String, Int>>,
    private val errorHomesCountPerIntegration: MutableState<Map<String, Int>>,
    private val api: MinutApiService,
    private val analyticsProperties: Map<String, String>
) : Destination, IntegrationAnalytics {
    private val backendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager
    private val organizationsRepository = OrganizationsRepository.instance
    /**
     * Starts empty and grows one page at a time in loadMoreItems. It is handed to
     * IntegrationLinkDetailsScreen, so both screens read and write the same state.
     */
    private val homeItems = mutableStateOf<PagedList<IntegrationHome>>(PagedList.empty())
    /**
     * Written by loadIntegrationEntities. It drives the warning icons and the header's
     * entity-issue flag, and is shared with IntegrationLinkDetailsScreen.
     */
    private val integrationEntities = mutableStateOf<List<IntegrationEntity>>(emptyList())
    /**
     * Unlike the linked and broken counts, this count lives only on this screen instance. It stays
     * null until its request succeeds.
     */
    private val unknownHomesCount = mutableStateOf<Int?>(null)
    private val searchText = mutableStateOf(TextFieldValue())
    private val activeDialog = mutableStateOf<IntegrationDialog?>(null)
    /**
     * Created once per screen object rather than remembered, so it lives as long as this
     * destination instance. It also tells the top bar whether the list is scrolled.
     */
    private val listState = LazyListState()
    /**
     * Becomes true once the Airbnb dialog is confirmed or dismissed, so later resumes of this
     * screen instance do not raise it again.
     */
    private val airbnbPermissionsShown = mutableStateOf(false)

    /**
     * Assigned on every composition of Content. showAddHomeLink's close callback reads it, so
     * Content must have been composed before that callback fires.
     */
    lateinit var coroutineScope: CoroutineScope

    /**
     * Runs on its own IO scope, which no composition owns, so leaving the screen does not cancel
     * it. Nothing is loaded for unconfigured or Nest/mock integrations. A failure is only logged
     * and leaves the previous list in place.
     */
    private fun loadIntegrationEntities() {
        if (integration.configured && !integration.isNestOrMockThermostat) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = api.getIntegrationEntities(
                        integration.identifier,
                        organizationId,
                        "organization"
                    )
                    integrationEntities.value = response.entities
                } catch (e: kotlin.Throwable) {
                    Timber.e("Failed to load entities: $e")
                }
            }
        }
    }

    @Composable
    override fun Content() {
        val analytics = LocalAppState.current
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        val uriHandler = LocalUriHandler.current
        // The same scope is returned across recompositions, and it is cancelled when Content
        // leaves the composition.
        coroutineScope = rememberCoroutineScope()

        OnAppear {
            analytics(analytics)
        }

        // Search analytics are sent once the search text has settled for a second.
        OnChange(searchText.value.text) { _ ->
            snapshotFlow { searchText.value.text }
                .distinctUntilChanged()
                .debounce(1000.milliseconds)
                .collect {
                    // Reads the current text instead of the emitted value. A field that was
                    // cleared also settles after the debounce, but empty text is never tracked.
                    if (searchText.value.text.isNotEmpty()) {
                        analytics.trackEvent(
                            "Integration Home Searched",
                            mapOf("integration_name" to integration.name)
                        )
                    }
                }
        }

        // loadLinkStatusData suspends until all four of its count requests finish. Only then does
        // loadIntegrationEntities start its own background load.
        OnAppearAndActivityResume {
            loadLinkStatusData()
            loadIntegrationEntities()
            // The dialog appears only for a configured Airbnb integration that has not shown it
            // yet, and only if some connection status is UPDATE_AVAILABLE. A null status list
            // skips it.
            if (integration.identifier == "airbnb" && integration.configured && !airbnbPermissionsShown.value) {
                val connectionStatuses = integration.connectionStatus
                if (connectionStatuses != null &&
                    connectionStatuses.any { it.status == IntegrationConnectionStatusType.UPDATE_AVAILABLE }
                ) {
                    activeDialog.value = IntegrationDialog.AirbnbExtendedPermissions
                }
            }
        }

        // The search field appears only once linked, broken and unknown homes together reach 5.
        // For example, 3 + 1 + 1 shows it, while 3 + 1 + 0 does not.
        Screen(
            title = if (integration.configured) integration.name else "",
            analyticsScreenName = "Integration",
            topBarColor = Color.White,
            onNavigationClick = { navigationStack.pop() },
            actions = {
                renderContent(analytics, fullscreenDialogPresenter)
            },
            isScrolled = listState.isScrolled().value,
            dialogs = {
                renderHandler(uriHandler)
            },
            searchText = if (integration.configured && countLinkedHomes() >= 5) searchText else null,
            searchPlaceholder = R.string.search_hint,
            content = {
                renderBody(
                    analytics
                )
            }
        )
    }

    /**
     * analyticsProperties is added after integration_name. A caller key with the same name
     * therefore replaces it.
     */
    private fun analytics(analytics: AnalyticsManager) {
        analytics.trackEvent(
            "Integration Viewed",
            mapOf("integration_name" to integration.name) + analyticsProperties
        )
    }

    @Composable
    private fun renderContent(
        analytics: AnalyticsManager,
        fullscreenDialogPresenter: FullscreenDialogPresenter
    ) {
        if (!integration.configured || integration.isNestOrMockThermostat) return

        val linkedHomesCount = countLinkedHomes()
        val totalHomes = totalHomesCount.value ?: 0

        // The add button shows while some homes are unlinked. For example, a total of 10 with 6
        // linked, 2 broken and 1 unknown gives 9 < 10, so it shows. A total that has not loaded
        // counts as 0, which hides the button.
        if (linkedHomesCount < totalHomes) {
            AppBarAddButton {
                showAddHomeLink(fullscreenDialogPresenter)
            }
        }
    }

    @Composable
    private fun renderHandler(uriHandler: UriHandler) {
        // Confirming and dismissing both clear the dialog and mark it as shown. Only confirming
        // opens the web page.
        SimpleAlertDialog(
            activeDialog,
            { dialog ->
                activeDialog.value = null
                airbnbPermissionsShown.value = true
                // Connecting asks for the extended permissions on the web app's integrations page.
                if (dialog == IntegrationDialog.AirbnbExtendedPermissions) {
                    uriHandler.openUri(backendEnvironmentConfigurationManager.environment.webAppUrl + "/integrations")
                }
            },
            onDismiss = { _ ->
                activeDialog.value = null
                airbnbPermissionsShown.value = true
            }
        )
    }

    @Composable
    private fun renderBody(analytics: AnalyticsManager) {
        if (integration.configured && !integration.isNestOrMockThermostat) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Colors.background, RectangleShape)
            ) {
                // Sorting by name and the three link statuses are always sent. A non-blank search
                // adds a "name" entry, which EmptyState checks to tell an empty search apart from
                // an empty list.
                var filters = listOf("sort" to "name", "link_status" to "linked,broken,unknown")
                if (searchText.value.text.isNotBlank()) {
                    filters = filters + ("name" to searchText.value.text)
                }
                // The loader receives these filters and an offset, and loadMoreItems appends each
                // fetched page to homeItems.
                PagedColumn(
                    { home -> HomeRow(home) },
                    {
                        // The header waits until at least one home has any link status and the
                        // total count is above 0.
                        if (countLinkedHomes() > 0 && (totalHomesCount.value ?: 0) > 0) {
                            val hasEntityIssues = integrationEntities.value.any { it.hasOfflineDevice }
                            IntegrationLinkStatusHeader(
                                integration,
                                linkedHomesCountPerIntegration.value[integration.identifier],
                                errorHomesCountPerIntegration.value[integration.identifier],
                                unknownHomesCount.value,
                                totalHomesCount.value,
                                integration.connectionStatus ?: emptyList(),
                                hasEntityIssues,
                                backendEnvironmentConfigurationManager.environment.webAppUrl
                            )
                        }
                    },
                    stringResource(R.string.integration_homes),
                    emptyContent = { currentFilters -> EmptyState(currentFilters, analytics) },
                    pagedList = homeItems,
                    filters = filters,
                    listState = listState,
                    loader = { list, i ->
                        loadMoreItems(list, i)
                    }
                )
            }
        } else if (integration.configured && integration.isNestOrMockThermostat) {
            IntegrationDetails(integration, ConfigureTappedTracker(this, analytics, 0))
        } else {
            val environment = backendEnvironmentConfigurationManager.environment
            // True when none of the integration's plans is the organization's current plan.
            val isPlanUnavailable = integration.planRequirements?.firstOrNull { plan ->
                plan == findById(organizationId, organizationsRepository.organizations)?.currentPlan
            } == null

            IntegrationCardWithPlanUpgrade(
                integration,
                environment.webAppUrl,
                isPlanUnavailable,
                ConfigureTappedTracker(this, analytics, 1)
            )
        }
    }

    @Composable
    private fun HomeRow(home: IntegrationHome) {
        // The details screen gets the same homeItems and integrationEntities state, so changes
        // made there show up in this list.
        Row(
            modifier = Modifier
                .clickable {
                    navigationStack.push(
                        IntegrationLinkDetailsScreen(navigationStack, organizationId, integration, home.homeId, homeItems, integrationEntities, api)
                    )
                }
                .padding(16.dp)
        ) {
            Text(
                text = home.name,
                modifier = Modifier.weight(1f, true),
                style = TextStyles.bodyLarge
            )
            // A broken home always warns. Any other home warns only if its entity is among the
            // loaded entities and has an offline device, so no such warnings appear before the
            // entities load.
            val showsWarning = if (home.linkStatus != IntegrationHomeLinkStatus.BROKEN) {
                val entity = findById(home.entityId, integrationEntities.value)
                entity != null && entity.hasOfflineDevice
            } else {
                true
            }
            if (showsWarning) {
                Image(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Colors.warning)
                )
            }
        }
    }

    /**
     * Filter pairs become a map, so a repeated key keeps its last value. The i offset goes to the
     * API, and the new page is appended to the current list. Request errors are not caught here;
     * they reach the caller.
     */
    private suspend fun loadMoreItems(params: List<Pair<String, String>>, i: Int) {
        val parameters = params.toMap()
        val response = api.getIntegrationHomes(integration.identifier, organizationId, offset = i, options = parameters)
        homeItems.value = homeItems.value.appendPage(response.homes, response.paging)
    }

    /**
     * Sums homes with any link to this integration: linked + broken + unknown, each 0 until
     * loaded. For example, 4 + 1 + 0 = 5.
     */
    private fun countLinkedHomes(): Int {
        val linkedHomes = linkedHomesCountPerIntegration.value[integration.identifier] ?: 0
        val errorHomes = errorHomesCountPerIntegration.value[integration.identifier] ?: 0
        val unknownHomes = unknownHomesCount.value ?: 0
        return linkedHomes + errorHomes + unknownHomes
    }

    @Composable
    fun EmptyState(filters: List<Pair<String, String>>, analytics: AnalyticsManager) {
        val fullscreenDialogPresenter = fullscreenDialogLocal.current

        // Shows a spinner until the linked count and the total count have both loaded. The broken
        // and unknown counts are not waited for.
        if (linkedHomesCountPerIntegration.value[integration.identifier] == null ||
            totalHomesCount.value == null
        ) {
            LargeProgressIndicator(Modifier.fillMaxSize())
            return
        }

        // A name filter means a search found nothing. Otherwise, a nonzero total means the homes
        // exist but none is linked yet, so the add prompt shows. A total of 0 means the
        // organization has no homes.
        if (filters.any { it.first == "name" }) {
            Text(
                text = stringResource(R.string.home_empty_state),
                style = TextStyles.bodyLarge,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 96.dp)
            )
        } else if (totalHomesCount.value != 0) {
            IntegrationAddPrompt(integration.icon) {
                showAddHomeLink(fullscreenDialogPresenter)
            }
        } else {
            NoHomesEmptyState()
        }
    }

    /**
     * Four requests run in parallel inside coroutineScope, and the function returns only when all
     * have finished. Each request catches its own failure, so one error neither cancels the others
     * nor clears a value loaded earlier.
     */
    private suspend fun loadLinkStatusData() {
        kotlinx.coroutines.coroutineScope {
            if (integration.configured && !integration.isNestOrMockThermostat) {
                launch {
                    try {
                        // Only paging.totalCount is used, so a single-item page is enough to get
                        // the organization's total.
                        val (_, paging) = api.getHomes(organizationId, limit = 1)
                        totalHomesCount.value = paging.totalCount
                    } catch (e: kotlin.Throwable) {
                        Timber.e("Failed to load total homes count: $e")
                    }
                }
                launch {
                    try {
                        val response = api.getIntegrationHomes(
                            integration.identifier,
                            organizationId,
                            linkStatus = IntegrationHomeLinkStatus.LINKED.name.lowercase(), options = emptyMap()
                        )
                        // Building a new map and assigning it changes the state's value so readers
                        // see the update. This integration's entry is replaced and every other key
                        // is kept.
                        linkedHomesCountPerIntegration.value =
                            linkedHomesCountPerIntegration.value + (integration.identifier to response.paging.totalCount)
                    } catch (e: kotlin.Throwable) {
                        Timber.e("Failed to load linked homes count: $e")
                    }
                }
                launch {
                    try {
                        val response = api.getIntegrationHomes(
                            integration.identifier,
                            organizationId,
                            linkStatus = IntegrationHomeLinkStatus.BROKEN.name.lowercase(), options = emptyMap()
                        )
                        errorHomesCountPerIntegration.value =
                            errorHomesCountPerIntegration.value + (integration.identifier to response.paging.totalCount)
                    } catch (e: kotlin.Throwable) {
                        Timber.e("Failed to load error homes count: $e")
                    }
                }
                launch {
                    try {
                        val response = api.getIntegrationHomes(
                            integration.identifier,
                            organizationId,
                            linkStatus = IntegrationHomeLinkStatus.UNKNOWN.name.lowercase(), options = emptyMap()
                        )
                        // Unlike the linked and broken counts, this one is not written to a
                        // per-integration map shared with other screens.
                        unknownHomesCount.value = response.paging.totalCount
                    } catch (e: kotlin.Throwable) {
                        Timber.e("Failed to load homes with unknown state count: $e")
                    }
                }
            }
        }
    }

    /**
     * The add-link flow gets its own NavigationStack, shown in the fullscreen dialog. Its onEmpty
     * callback runs when that stack empties; it dismisses the dialog and reloads the counts and
     * entities so the header and list reflect the new link.
     */
    private fun showAddHomeLink(fullscreenDialogPresenter: FullscreenDialogPresenter) {
        val addLinkNavigationStack = NavigationStack(
            onEmpty = {
                fullscreenDialogPresenter.dismiss()
                coroutineScope.launch {
                    loadLinkStatusData()
                    loadIntegrationEntities()
                }
            }
        )
        addLinkNavigationStack.push(IntegrationAddLinkScreen(
            navigationStack = addLinkNavigationStack,
            organizationId = organizationId,
            integration = integration,
            api = api
        ))
        fullscreenDialogPresenter.show(addLinkNavigationStack, null)
    }
}
