/*
 * Shows one organization's homes as a paged, searchable list narrowed by a homes filter, with each
 * row showing that home's devices or its indoor climate data. PagedColumn builds query pairs from
 * the filter and the search text, and passes them to onLoadMoreItems. That loader fetches one page
 * of homes, then every device page for those homes. It stores the devices in the Devices singleton
 * before it appends the homes page to Homes.pagedHomesAlt. Rows then look up their devices in that
 * store by home id.
 */
package com.braridex.point.features.dashboard.detaillists

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.R
import com.braridex.point.datamodels.Paging
import com.braridex.point.datamodels.getPageEnd
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.datamodels.home.HomesFilter
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.dashboard.DashboardHomeDevicesListRow
import com.braridex.point.features.dashboard.DashboardHomeDevicesListRowDetailsType
import com.braridex.point.features.dashboard.DashboardListEmptyState
import com.braridex.point.features.dashboard.getFilterIconRes
import com.braridex.point.features.dashboard.getFilterSubtitleRes
import com.braridex.point.features.dashboard.getFilterTitle
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.home.homeslist.EmptyStateText
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.DevicesResponse
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

class DashboardHomesAndDevicesListScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    val homesFilter: HomesFilter,
) : Destination {
    private val homes = Homes.instance
    private val devices = Devices.instance
    private val apiService = ApiManager.instance.minutApiService
    /**
     * The search text is held by the destination instance, so it outlives recompositions. Screen
     * edits it, and the filters expression reads it on every composition.
     */
    private val searchQuery = mutableStateOf(TextFieldValue(""))

    /**
     * This one list state is shared: PagedColumn scrolls with it, and Screen derives its scrolled
     * flag from it.
     */
    private val listState = LazyListState()

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun Content() {
        Screen(
            title = homesFilter.getFilterIconRes()?.let { stringResource(id = it) }
                .orEmpty(),
            analyticsScreenName = homesFilter.getFilterTitle(),
            onNavigationClick = { navigationStack.pop() },
            isScrolled = listState.lazyListStateToState().value,
            searchText = searchQuery,
            searchPlaceholder = R.string.search_home_page_search_placeholder,
        ) {
            PagedColumn(
                pagedList = homes.pagedHomesAlt,
                itemContent = { home ->
                    val devicesList = devices.getDevicesByHome()[home.homeId].orEmpty()
                    val showDevices = homesFilter != HomesFilter.WithActiveIndoorClimateEvent
                    val type =
                        if (showDevices) {
                            // Only the WithActiveIndoorClimateEvent filter turns device icons off.
                            // That filter switches the row details to climate data, and every
                            // other filter shows device info.
                            DashboardHomeDevicesListRowDetailsType.DEVICE_INFO
                        } else {
                            DashboardHomeDevicesListRowDetailsType.INDOOR_CLIMATE_DATA
                        }
                    DashboardHomeDevicesListRow(
                        home = home,
                        devices = devicesList,
                        showDeviceIcons = showDevices,
                        type = type,
                        onClick = remember(this, home) {
                            {
                                // The click lambda is remembered per screen and home, so a row
                                // keeps the same lambda across recompositions. Tapping pushes that
                                // home's overview onto the navigation stack.
                                navigationStack.push(
                                    HomeScreen(navigationStack, organizationId, home.homeId),
                                )
                            }
                        },
                    )
                },
                emptyContent = { queryItems ->
                    if (queryItems.any { it.first == "name" }) {
                        // A "name" pair is present only while search text is entered, so an empty
                        // result here means the search matched nothing. Otherwise the
                        // filter-specific empty subtitle is shown.
                        EmptyStateText()
                    } else {
                        DashboardListEmptyState(
                            subtitle = homesFilter.getFilterSubtitleRes()
                                ?.let { stringResource(id = it) }
                                .orEmpty(),
                        )
                    }
                },
                style = PagedColumnStyle.PLAIN,
                filters =
                    when {
                        // Search text is appended as a "name" pair after the filter's own pairs.
                        // For example, a filter map of {k: v} with the search "Oak" gives [(k, v),
                        // (name, Oak)].
                        searchQuery.value.text.isNotEmpty() ->
                            homesFilter.toQueryMap()
                                .map {
                                    it.key to it.value
                                } + listOf("name" to searchQuery.value.text)

                        else -> homesFilter.toQueryMap().map { it.key to it.value }
                    },
                listState = listState,
                loader = ::onLoadMoreItems,
            )
        }
    }

    private suspend fun onLoadMoreItems(
        queryItems: List<Pair<String, String>>,
        limit: Int,
    ) {
        // limit is the offset PagedColumn asks for: each load requests the next slice.
        val homesResponse = apiService.getHomes(organizationId, offset = limit, options = queryItems.toMap())
        // Only the ids of this page's homes are used, so devices are fetched just for the rows
        // being added.
        val homeIds: List<String> = homesResponse.homes.map { it.homeId }
        // An empty homes page skips the device requests entirely and is appended as it is.
        if (homeIds.isEmpty()) {
            homes.appendHomesPage(
                homes.pagedHomesAlt,
                homesResponse,
            )
        } else {
            val devicesResponses = mutableListOf<DevicesResponse>()

            // Keep fetching device pages until the last response reports no further page.
            while (devicesResponses.isEmpty() || devicesResponses.last().paging?.hasNextPage() == true) {
                // The first request uses offset 0, and each later one starts at the previous
                // response's page end. The loop stops once a response has no paging, or its paging
                // reports no next page.
                devicesResponses +=
                    apiService
                        .getOrganizationDevices(
                            organizationId = organizationId,
                            offset = devicesResponses.lastOrNull()?.paging?.let(Paging::getPageEnd) ?: 0,
                            options =
                                DevicesFilter.Homes(homeIds).toQueryParams(),
                        )
            }
            // All collected device pages go in together with the page's home ids. This runs before
            // the homes page is appended, so new rows find their devices already stored.
            devices.replaceDevices(
                devicesResponses,
                homeIds,
            )
            // The homes response is appended to the same paged list that PagedColumn renders.
            homes.appendHomesPage(
                homes.pagedHomesAlt,
                homesResponse,
            )
        }
    }
}
