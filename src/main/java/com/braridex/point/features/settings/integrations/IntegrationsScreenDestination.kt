/*
 * Shows an organization's integrations as a searchable, filterable list, with configured ones as
 * cards carrying home counts and unconfigured ones as plain sections, each opening a details
 * screen when tapped. Content calls loadData each time the screen appears or the activity resumes,
 * then renders from the Compose state fields that loadData fills. The filtering getters recompute
 * from that state on every recomposition. Analytics events go out on view, on a non-null filter
 * change, on opening the filter panel and on a debounced non-empty search.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationHomeLinkStatus
import com.braridex.point.datamodels.integrations.IntegrationType
import com.braridex.point.datamodels.integrations.hasExternalLink
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.listLoadErrorItem
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.Router
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import timber.log.Timber

data class IntegrationsScreen @JvmOverloads constructor(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val api: MinutApiService = ApiManager.instance.minutApiService,
    private val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
    private val router: Router = Router.instance
) : Destination {
    /**
     * Empty until the first successful load; a failed load keeps whatever list was there before.
     */
    private val integrations = mutableStateOf(emptyList<Integration>())
    /**
     * Null until the home count request first succeeds, so cards get a null total until then.
     */
    @JvmField val homeCount = mutableStateOf<Int?>(null)
    /**
     * Keyed by integration identifier, and entries are only added or overwritten, never removed,
     * so counts from an earlier load stay for integrations absent from a later one.
     */
    @JvmField val linkedHomeCounts = mutableStateOf(emptyMap<String, Int>())
    @JvmField val brokenHomeCounts = mutableStateOf(emptyMap<String, Int>())
    /**
     * Starts true so the progress row shows before the first load has finished.
     */
    private val isLoading = mutableStateOf(true)
    private val loadError = mutableStateOf<Throwable?>(null)
    /**
     * Kept apart from loadError so a failure in the count requests does not show the list's error
     * row.
     */
    private val connectedLoadError = mutableStateOf<Throwable?>(null)
    @JvmField val searchQuery = mutableStateOf(TextFieldValue())
    /**
     * Created once per destination instance rather than remembered in Content, so the scroll
     * position lives as long as this object.
     */
    private val listState = LazyListState(0, 0)
    private val typeFilter = mutableStateOf<IntegrationType?>(null)

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val manager = LocalAppState.current
        // The view event is sent only after loadData returns, so its properties reflect the counts
        // just fetched, or the older values if the requests failed.
        OnAppearAndActivityResume(
            task = suspend {
                loadData()
                manager.trackEvent("Integrations List Viewed", mapOf(analyticsProperties()))
            }
        )
        // Choosing no filter (null) sends no event.
        OnChange(typeFilter.value) {
            it?.let {
                manager.trackEvent(
                    "Integration Filter Applied",
                    mapOf(analyticsProperties(), "integration_category" to it.name.lowercase())
                )
            }
        }
        // The flow keeps the event from firing on every keystroke: it emits only once the text has
        // stayed the same for 1000 ms, so typing "heat" quickly and pausing sends one event.
        OnChange(searchQuery.value.text) {
            snapshotFlow { searchQuery.value.text }
                .distinctUntilChanged()
                .debounce(1000.milliseconds)
                .collect {
                    // Reads the current text at emission time, so a field cleared before the pause
                    // sends nothing.
                    if (searchQuery.value.text.isNotEmpty()) {
                        manager.trackEvent("Integration Searched", mapOf(analyticsProperties()))
                    }
                }
        }
        Screen(
            title = stringResource(R.string.integrations),
            analyticsScreenName = "Integrations",
            isScrolled = listState.lazyListStateToState().value,
            onNavigationClick = { navigationStack.pop() },
            searchText = searchQuery,
            searchPlaceholder = 2131887605,
            header = {
                IntegrationFilters(typeFilter) {
                    manager.trackEvent("Integration Filters Viewed", mapOf(analyticsProperties()))
                }
            },
            content = {
                LazyColumn(
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    contentPadding = PaddingValues(vertical = 16.dp)
                ) {
                    // Row order is title, configured cards, progress row while loading, subtitle
                    // only when unconfigured items exist, unconfigured sections, then the error
                    // row.
                    item(content = titleItemLambda)
                    items(linkedIntegrations.size) { index ->
                        val integration = linkedIntegrations[index]
                        IntegrationCard(
                            icon = integration.icon,
                            name = integration.name,
                            hasExternalLink = integration.hasExternalLink,
                            connectionStatus = integration.connectionStatus ?: emptyList(),
                            linkedHomeCount = linkedHomeCounts.value[integration.identifier],
                            brokenHomeCount = brokenHomeCounts.value[integration.identifier],
                            homeCount = homeCount.value,
                            onClick = {
                                navigationStack.push(
                                    IntegrationDetailsScreen(navigationStack, organizationId, integration, homeCount, linkedHomeCounts, brokenHomeCounts, api, emptyMap())
                                )
                            },
                        )
                    }
                    // The progress row sits between the two groups, so already-fetched configured
                    // cards remain visible above it.
                    if (isLoading.value) item(content = progressItemLambda)
                    if (unlinkedIntegrations.isNotEmpty()) item(content = subtitleItemLambda)
                    items(unlinkedIntegrations.size) { index ->
                        val integration = unlinkedIntegrations[index]
                        IntegrationSection(
                            icon = integration.icon,
                            name = integration.name,
                            onClick = {
                                navigationStack.push(
                                    IntegrationDetailsScreen(navigationStack, organizationId, integration, homeCount, linkedHomeCounts, brokenHomeCounts, api, emptyMap())
                                )
                            },
                        )
                    }
                    // Only loadError shows this row; a failure in the count requests does not.
                    if (loadError.value != null) {
                        item {
                            listLoadErrorItem {
                                // The retry runs in the composition's scope, so it is cancelled if
                                // Content leaves the composition.
                                scope.launch { loadData() }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Only configured integrations are included. One configured integration named "X" with 3
     * linked homes gives "integrations" to {"X" to {"linked_homes" to 3}}, and one without a
     * stored count maps "linked_homes" to null.
     */
    fun analyticsProperties() = "integrations" to integrations.value
        .filter { it.configured }
        .associate {
            it.name to mapOf("linked_homes" to linkedHomeCounts.value[it.identifier])
        }

    /**
     * A getter rather than a stored list, so each read re-filters the current state.
     */
    private val linkedIntegrations: List<Integration>
        get() = filterIntegrations()
            .filter { it.configured }

    private val unlinkedIntegrations: List<Integration>
        get() = filterIntegrations()
            .filter { !it.configured }

    /**
     * The type filter passes everything when null. The name match is a case-insensitive substring
     * test, so an empty query matches every name.
     */
    private fun filterIntegrations(): List<Integration> {
        return integrations.value
            .filter {
                typeFilter.value == null || it.type == typeFilter.value
            }
            .filter {
                val query = searchQuery.value.text.lowercase()
                it.name.lowercase().contains(query)
            }
    }

    /**
     * The list request runs before the count requests, and isLoading is cleared between them, so
     * the list renders without waiting for the counts.
     */
    suspend fun loadData() {
        isLoading.value = true
        try {
            // Cleared before the request so that a retry hides the error row while it runs.
            loadError.value = null
            integrations.value = api.getIntegrations(
                organizationId,
                "organization",
            )
                .integrations
                .filter {
                    // This one identifier is always dropped from the list.
                    it.identifier != "airbnb_validate_account"
                }
        } catch (t: Throwable) {
            Timber.e("Failed to load integrations: $t")
            loadError.value = t
        }
        // Reached on both success and failure, since the catch above does not rethrow.
        isLoading.value = false

        try {
            connectedLoadError.value = null
            // Only paging.totalCount is used, so limit = 1 keeps the response small.
            homeCount.value = api.getHomes(organizationId, limit = 1)
                .paging
                .totalCount

            // Iterates the list just stored, or the previous list if the fetch above failed.
            // Requests run one after another, two per configured integration that has no external
            // link.
            integrations.value
                .filter { it.configured }
                .filter { !it.hasExternalLink }
                .forEach { integration ->
                    val linkedHomes = api.getIntegrationHomes(
                        integrationId = integration.identifier,
                        organizationId = organizationId,
                        linkStatus = IntegrationHomeLinkStatus.LINKED.name.lowercase(), options = emptyMap(),
                    )
                    val brokenHomes = api.getIntegrationHomes(
                        integrationId = integration.identifier,
                        organizationId = organizationId,
                        linkStatus = IntegrationHomeLinkStatus.BROKEN.name.lowercase(), options = emptyMap(),
                    )
                    // Assigning a new map with += changes the state's value, so each integration's
                    // count appears as soon as its requests finish rather than after the whole
                    // loop.
                    linkedHomeCounts.value += (
                        integration.identifier to linkedHomes
                            .paging
                            .totalCount
                    )
                    brokenHomeCounts.value += (
                        integration.identifier to brokenHomes
                            .paging
                            .totalCount
                    )
                }
        } catch (t: Throwable) {
            Timber.e("Failed to load connected integrations data: $t")
            connectedLoadError.value = t
        }
    }
}
