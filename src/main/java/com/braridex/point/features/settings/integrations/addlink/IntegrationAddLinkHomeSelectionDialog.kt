/*
 * Shows a search-filterable, paged list of integration homes whose link status is unlinked, sorted
 * by name, and lets the user pick one. Loaded pages, search text and scroll state are fields of
 * the destination, so they last as long as this instance rather than a single composition. Each
 * page request combines fixed filters with an optional name filter and passes the paging offset to
 * the API. Choosing a row writes the home into the shared selectedHome state and then pops this
 * destination, which hands the choice back to whoever owns that state.
 */
package com.braridex.point.features.settings.integrations.addlink

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHomeLinkStatus
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextRowWithSelection
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList

/**
 * Part of the integration "Add Link" flow. A list of integration homes that are not currently linked to
 * any home (ie with link status UNLINKED).
 */
data class IntegrationAddLinkHomeSelectionDialog(
    @JvmField val navigationStack: NavigationStack,
    private val organizationId: String,
    private val integrationId: String,
    private val api: MinutApiService,
    @JvmField val selectedHome: MutableState<IntegrationHome?>,
) : Destination {
    /**
     * Passed to PagedColumn as its pagedList. The fetch callback replaces it with a new value
     * rather than changing it in place, so readers of this state see each added page.
     */
    private val homes: MutableState<PagedList<IntegrationHome>> = mutableStateOf(PagedList.empty())
    /**
     * Bound to the top bar's search box and read again when the filters are built. Text that is
     * empty or only whitespace adds no name filter, so "  " sends just sort and link_status.
     */
    private val searchQuery = mutableStateOf(TextFieldValue())
    /**
     * The list state is held here for the same reason: the scroll position is kept, and the same
     * state decides whether the top bar is raised.
     */
    private val listState = LazyListState()

    /**
     * The filters are rebuilt on every recomposition. For example, typing "Loft" gives sort=name,
     * link_status=unlinked (the enum name lowercased) and name=Loft. These pairs are turned into
     * the options map for getIntegrationHomes.
     */
    @Composable
    override fun Content() {
        // isScrolled comes from listState, which is shared with PagedColumn below. The back
        // handler is remembered with this as its key, so the same lambda is kept across
        // recompositions of this instance.
        Screen(
            title = stringResource(R.string.Integration_add_link_title),
            analyticsScreenName = "Integration Select Unlinked Home",
            backgroundColor = Color.White,
            navigationIcon = { AppBarImageIcon() },
            onNavigationClick = remember(this) { { navigationStack.pop() } },
            isScrolled = listState.lazyListStateToState().value,
            searchText = searchQuery,
            searchPlaceholder = R.string.filter_hint_text,
            content = {
                val filter = listOf(
                    "sort" to "name",
                    "link_status" to IntegrationHomeLinkStatus.UNLINKED.name.lowercase()
                )
                PagedColumn(
                    itemContent = { home: IntegrationHome ->
                        TextRowWithSelection(
                            title = home.name,
                            isSelected = home.homeId == selectedHome.value?.homeId,
                            onClick = remember(this, home) {
                                {
                                    // The selection is written before the pop so the screen
                                    // underneath already holds it. Rows are marked selected by
                                    // comparing homeId, so a null selection marks no row.
                                    selectedHome.value = home
                                    // Popping right after selecting makes a tap both choose a home
                                    // and close the list.
                                    navigationStack.pop()
                                }
                            })
                    },
                    emptyContent = {
                        Text(
                            text = stringResource(R.string.homes_overview_empty_hint),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp),
                            textAlign = TextAlign.Center,
                            style = TextStyles.bodyLarge
                        )
                    },
                    style = PagedColumnStyle.PLAIN,
                    pagedList = homes,
                    filters = filter.plus(
                        if (searchQuery.value.text.isNotBlank()) listOf(
                            "name" to searchQuery.value.text
                        ) else emptyList()
                    ),
                    listState = listState,
                ) { queryParams, offset ->
                    val responsePage = api.getIntegrationHomes(
                        offset = offset,
                        integrationId = integrationId,
                        organizationId = organizationId,
                        options = queryParams.toMap()
                    )
                    // Each fetched page is merged into the accumulated list through appendPage along
                    // with its paging info, so the column can request the next page; the list
                    // starts from PagedList.empty().
                    homes.value = homes.value.appendPage(
                        responsePage.homes, responsePage.paging
                    )
                }
            })
    }
}
