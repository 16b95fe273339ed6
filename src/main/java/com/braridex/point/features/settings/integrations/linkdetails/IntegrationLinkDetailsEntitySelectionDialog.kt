/*
 * Lets the user pick one not-yet-linked integration entity and relink the current home's link to
 * it, as a navigation destination with a search bar. On appear and on activity resume it fetches
 * the organization's entities and links. Until links arrive it shows a progress indicator, then a
 * paged column whose loader filters and sorts locally. Tapping a row sets selectedEntity, and the
 * save action sends the update, refetches the home and hands it to onClose; the back action calls
 * onClose with null.
 */
package com.braridex.point.features.settings.integrations.linkdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.Paging
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationLink
import com.braridex.point.datamodels.integrations.UpdateIntegrationLink
import com.braridex.point.datamodels.integrations.UpdateIntegrationLinkBody
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.SaveBarButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.analytics.IntegrationAnalytics
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.milliseconds

import timber.log.Timber

/**
 * The entities state comes from the caller and is overwritten by each load, so the caller sees the
 * refreshed list too.
 */
data class IntegrationLinkDetailsEntitySelectionDialog(
    val onClose: LinkDetailsDialogHandler,
    val organizationId: String,
    val integration: Integration,
    val home: IntegrationHome?,
    val entities: MutableState<List<IntegrationEntity>>,
    val api: MinutApiService,
) : Destination, IntegrationAnalytics {

    /**
     * Null means links have not loaded yet, which keeps the progress indicator on screen instead
     * of the list.
     */
    private val links = mutableStateOf<List<IntegrationLink>?>(null)
    /**
     * Filled only by onLoadItems and read by PagedColumn, so the list shows whatever the loader
     * last produced.
     */
    private val pagedEntities = mutableStateOf(PagedList.empty<IntegrationEntity>())

    val filterText = mutableStateOf(TextFieldValue())
    /**
     * Holds a whole entity, but rows match against it by entityId only.
     */
    val selectedEntity = mutableStateOf<IntegrationEntity?>(null)
    private val lastError = mutableStateOf<Throwable?>(null)
    private val isLoading = mutableStateOf(false)
    private val listState = LazyListState()

    /**
     * Entities are fetched before links, so if the entity call fails, links stay null and the
     * spinner remains. If only the link call fails, entities are already replaced. Either way the
     * error is only logged.
     */
    private suspend fun loadEntitiesAndLinks() {
        try {
            api.getIntegrationEntities(integration.identifier, organizationId, "organization").let {
                entities.value = it.entities
            }
            api.getIntegrationLinks(integration.identifier, organizationId, "organization").let {
                links.value = it.links
            }
        } catch (t: Throwable) {
            Timber.e("Failed to load entities and links: $t")
        }
    }

    /**
     * Returns without a request or loading flag when nothing is selected or the home, its homeId
     * or its linkId is null.
     */
    suspend fun updateLinkedEntity() {
        val entity = selectedEntity.value ?: return
        val linkedHome = home ?: return
        val homeId = linkedHome.homeId ?: return
        val linkId = linkedHome.linkId ?: return

        isLoading.value = true
        try {
            UpdateIntegrationLinkBody(UpdateIntegrationLink(homeId = homeId, entityId = entity.entityId, accountId = entity.accountId)).let {
                api.updateIntegrationLink(integration.identifier, linkId, organizationId, "organization", it)
            }.let {
                links.value = it.links
            }

            // A failed home refetch is swallowed here, so the dialog still closes, passing null
            // instead of a home.
            val refreshedHome = api.runCatching {
                getIntegrationHomes(integration.identifier, organizationId, homeIds = homeId, options = emptyMap())
            }.getOrNull()?.homes?.firstOrNull()
            // Reached only when the link update succeeded; an update failure skips closing and
            // records the error.
            onClose(refreshedHome)
        } catch (t: Throwable) {
            Timber.e("Failed to update link entity: $t")
            lastError.value = t
        }
        // Runs after both success and caught failure, so the loading flag always clears unless
        // onClose itself throws.
        isLoading.value = false
    }

    // Shows only entities that are not linked yet, filtered by the "name" filter and sorted by name.
    private suspend fun onLoadItems(filters: List<Pair<String, String>>, index: Int) {
        // A missing "name" filter yields null, which lets every unlinked entity through.
        val n = filters.find { (k, _) -> k == "name" }?.second
        // An entity counts as linked when any link carries its entityId. For example, links
        // holding entity "a" leave only "b" from entities "a" and "b".
        val unlinkedEntities = entities.value.filter { e -> links.value.orEmpty().none { l -> l.entityId == e.entityId } }
        // Matching is a case-insensitive substring test, so "kit" matches "Kitchen".
        val filtered = unlinkedEntities.filter { n == null || it.name.lowercase().contains(n.lowercase()) }
        val sorted = filtered.sortedBy { h -> h.name }
        // Everything is delivered as one page at offset 0 holding the full size, so nothing further
        // is requested.
        pagedEntities.value = PagedList(sorted, Paging(limit = sorted.size, totalCount = sorted.size))
    }

    @Composable
    override fun Content() {
        val analyticsManager = LocalAppState.current as AnalyticsManager
        val coroutineScope = rememberCoroutineScope()

        // Reloading on every resume keeps both lists current after returning from another
        // activity.
        OnAppearAndActivityResume { loadEntitiesAndLinks() }

        // Analytics fire only once the text has stayed unchanged for 1000 ms. The check reads the
        // current text, so clearing the field sends no search event.
        OnChange(filterText.value.text) {
            snapshotFlow { filterText.value.text }
                .distinctUntilChanged()
                .debounce(1000.milliseconds)
                .collect {
                    if (filterText.value.text.isNotEmpty()) {
                        trackIntegrationListingSearched(analyticsManager, integration.name, organizationId)
                    }
                }
        }

        Screen(
            title = "Select ${integration.name} home",
            analyticsScreenName = "Integration Select Unlinked Home",
            backgroundColor = Color.White,
            navigationIcon = ButtonsLambda,
            onNavigationClick = { onClose(null) },
            actions = {
                SaveBarButton(onClick = { coroutineScope.launch { updateLinkedEntity() } })
            },
            isScrolled = listState.lazyListStateToState().value,
            isLoading = isLoading.value,
            searchText = filterText,
            searchPlaceholder = R.string.search,
            content = {
                val l = links.value
                if (l != null) {
                    // Blank text sends no filter, so onLoadItems treats it like no search and
                    // lists all unlinked entities.
                    val globalFilters = if (filterText.value.text.isNotBlank()) {
                        listOf("name" to filterText.value.text)
                    } else {
                        emptyList()
                    }
                    // The list appears only after links load, because the loader needs them to
                    // exclude already linked entities.
                    PagedColumn(
                        pagedList = pagedEntities,
                        filters = globalFilters,
                        listState = listState,
                        loader = ::onLoadItems,
                        style = PagedColumnStyle.PLAIN,
                        emptyContent = TextLambda,
                        itemContent = { entity ->
                            val selected = entity.entityId == selectedEntity.value?.entityId
                            TextRowWithSelection(
                                title = entity.name,
                                isSelected = selected,
                                onClick = { selectedEntity.value = entity }
                            )
                        }
                    )
                } else {
                    // Shown until links load, which stays the case indefinitely if the load
                    // failed.
                    SmallProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp)
                    )
                }
            }
        )
    }
}
