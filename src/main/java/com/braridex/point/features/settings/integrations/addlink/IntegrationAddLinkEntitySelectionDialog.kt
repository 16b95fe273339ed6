/*
 * Shows a screen where the user picks one integration entity that is not linked yet, and returns
 * the pick through the caller's selectedEntity state. On each appearance or resume,
 * loadEntitiesAndLinks fetches the entities and the existing links. A progress indicator shows
 * until both are present. After that, PagedColumn calls onLoadItems with the current name filter,
 * and onLoadItems fills filteredEntities for display. Tapping a row stores the entity and pops the
 * navigation stack. Search text that stays unchanged for one second sends an analytics event.
 */
package com.braridex.point.features.settings.integrations.addlink

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.Paging
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.datamodels.integrations.IntegrationLink
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.settings.integrations.linkdetails.ButtonsLambda
import com.braridex.point.features.settings.integrations.linkdetails.TextLambda
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.managers.analytics.IntegrationAnalytics
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

/**
 * The caller owns selectedEntity and reads the chosen entity from it after this destination is
 * popped.
 */
data class IntegrationAddLinkEntitySelectionDialog(
    @JvmField val navigationStack: NavigationStack,
    val organizationId: String,
    val integration: Integration,
    val api: MinutApiService,
    @JvmField val selectedEntity: MutableState<IntegrationEntity?>,
    val analyticsContext: String,
) : Destination, IntegrationAnalytics {
    /**
     * A null value means the list is not loaded yet. If a fetch fails, the value stays unchanged,
     * so a list that was never loaded keeps the progress indicator showing.
     */
    private val entities = mutableStateOf<List<IntegrationEntity>?>(null)
    private val links = mutableStateOf<List<IntegrationLink>?>(null)

    /**
     * Holds the result of the last onLoadItems call, which PagedColumn reads.
     */
    private val filteredEntities = mutableStateOf<PagedList<IntegrationEntity>>(PagedList.empty())
    @JvmField val searchQuery = mutableStateOf(TextFieldValue())
    private val scrollState = LazyListState()

    /**
     * Entities are fetched before links. If the links call throws, the entities are already stored
     * but links keeps its old value.
     */
    private suspend fun loadEntitiesAndLinks() {
        try {
            entities.value =
                api.getIntegrationEntities(integration.identifier, organizationId, "organization").entities
            links.value = api.getIntegrationLinks(integration.identifier, organizationId, "organization").links
        } catch (e: Throwable) {
            Timber.e("Failed to load entities and links: $e")
        }
    }

    // Lists only entities that are not linked yet, optionally filtered by name
    private suspend fun onLoadItems(filters: List<Pair<String, String>>, request: Int) {
        // The "name" key must match the key built for filters in Content. For example, the query
        // "lob" keeps "Main Lobby" but drops any entity whose entityId appears in a link.
        val searchBy = filters.find { it.first == "name" }?.second
        // The whole result is handed over as one page at offset 0 whose limit and total are the
        // filtered size. The request value is not used.
        filteredEntities.value = entities.value
            .orEmpty()
            .filter { entity ->
                links.value.orEmpty().none { link -> link.entityId == entity.entityId }
            }
            .filter { entity ->
                searchBy == null || entity.name.lowercase()
                    .contains(searchBy.lowercase())
            }
            .sortedBy { it.name }
            .let { PagedList(it, Paging(limit = it.size, totalCount = it.size)) }
    }

    @Composable
    override fun Content() {
        // The app state is used only for the search analytics event.
        val appState = LocalAppState.current

        OnAppearAndActivityResume {
            // Runs on every appearance and resume, replacing both lists with fresh server data.
            loadEntitiesAndLinks()
        }

        // Debouncing 1000 ms means an event fires only after the text has stayed the same for one
        // second, so typing "abc" quickly gives one event, not three.
        OnChange(searchQuery.value.text) {
            snapshotFlow { searchQuery.value.text }
                .distinctUntilChanged()
                .debounce(1000.milliseconds)
                .collect {
                    // Clearing the search field sends no event.
                    if (searchQuery.value.text.isNotEmpty()) {
                        trackIntegrationListingSearched(
                            appState,
                            integration.name,
                            organizationId,
                        )
                    }
                }
        }

        // The screen is shown as scrolled according to scrollState, the same state the list uses.
        Screen(
            title = stringResource(R.string.integration_link_add_questions, integration.name),
            analyticsScreenName = "Integration Select Unlinked Home",
            backgroundColor = Color.White,
            isScrolled = scrollState.lazyListStateToState().value,
            navigationIcon = ButtonsLambda,
            onNavigationClick = remember(this) { {
                // Going back without tapping a row leaves selectedEntity unchanged.
                navigationStack.pop()
            } },
            searchPlaceholder = R.string.search_placeholder,
            searchText = searchQuery,
        ) {
            // Both lists must be loaded, because the filter needs links to exclude linked
            // entities.
            if (entities.value != null && links.value != null) {
                // A blank or whitespace-only query passes no filter, so every unlinked entity is
                // listed.
                PagedColumn(
                    pagedList = filteredEntities,
                    itemContent = { item ->
                        TextRowWithSelection(
                            title = item.name,
                            isSelected = item.entityId == selectedEntity.value?.entityId,
                            onClick = remember(this, item) { {
                                // The selection is written before popping, so the caller's state
                                // already holds it when this screen closes.
                                selectedEntity.value = item
                                navigationStack.pop()
                            } },
                        )
                    },
                    listState = scrollState,
                    style = PagedColumnStyle.PLAIN,
                    emptyContent = TextLambda,
                    filters = if (searchQuery.value.text.isNotBlank()) listOf("name" to searchQuery.value.text) else emptyList(),
                    loader = ::onLoadItems,
                )
            } else {
                // Stays visible while either list is null, including after a failed load.
                SmallProgressIndicator(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                )
            }
        }
    }
}
