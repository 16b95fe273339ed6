/*
 * A navigation destination that shows one filtered, searchable list of an organization's homes,
 * each row with the status of that home's devices. Content turns the filter, plus any search text,
 * into query pairs and passes them to PagedColumn, which calls onLoadMoreItems to fetch more rows.
 * onLoadMoreItems loads a page of homes, then pages through the devices for those homes. It
 * replaces the cached devices for them and only then appends the homes page to the shared paged
 * list. Search text and scroll state are fields, so they persist for as long as this destination
 * instance exists.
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
import com.braridex.point.datamodels.getPageEnd
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.datamodels.home.HomesFilter
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.dashboard.DashboardListEmptyState
import com.braridex.point.features.dashboard.getFilterIconRes
import com.braridex.point.features.dashboard.getFilterSubtitleRes
import com.braridex.point.features.dashboard.getFilterTitle
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.home.homeslist.EmptyStateText
import com.braridex.point.features.home.homeslist.HomeStatusRow
import com.braridex.point.features.home.homeslist.HomesListItemModel
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.DevicesResponse
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

/**
 * Destination listing an organization's homes for one dashboard filter, loading them page by page
 * with an optional name search.
 */
class DashboardHomesListScreen(private val navigationStack: NavigationStack,
                               private val organizationId: String,
                               private val filter: HomesFilter) : Destination {

    /**
     * Process-wide singletons: the homes paged list and device map that Content reads are the same
     * ones onLoadMoreItems writes.
     */
    private val homes = Homes.instance
    private val devices = Devices.instance
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val sharedPreferencesManager = SharedPreferencesManager
    private val apiService = ApiManager.instance.minutApiService

    /**
     * Screen's search field writes this state, and each change makes Content rebuild queryParams
     * for PagedColumn.
     */
    private val searchQuery = mutableStateOf(TextFieldValue(""))
    /**
     * Kept on the destination rather than remembered in composition, so the scroll position
     * outlives recomposition; it feeds both PagedColumn and the scrolled flag.
     */
    private val listState = LazyListState()

    @Composable
    override fun Content() {
        // Falls back to an empty string when the filter has no icon resource.
        val iconResource = filter.getFilterIconRes()?.let { stringResource(it) } ?: ""
        val subtitle = filter.getFilterTitle()
        val lazyListState = listState.lazyListStateToState().value
        Screen(
            title = iconResource,
            analyticsScreenName = subtitle,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = lazyListState,
            searchPlaceholder = R.string.decisions_main_title,
            searchText = searchQuery,
            backgroundColor = Color.White
        ) {

            // With a search term the name pair goes last: a filter map with one entry plus the
            // text "oak" yields two pairs, the second being name to oak.
            val queryParams = if (searchQuery.value.text.isNotEmpty()) {
                filter.toQueryMap().map { it.key to it.value } + listOf("name" to searchQuery.value.text)
            } else {
                filter.toQueryMap().map { it.key to it.value }
            }

            PagedColumn(
                style = PagedColumnStyle.PLAIN,
                pagedList = homes.pagedHomesAlt,
                filters = queryParams,
                loader = this@DashboardHomesListScreen::onLoadMoreItems,
                listState = listState,
                itemContent = { home ->
                    val devicesList = devices.getDevicesByHome()[home.homeId]
                    val rows = HomesListItemModel(
                        home = home,
                        devices = devicesList,
                        latestUserEvents = emptyList(),
                        isSmokingDetectionInPlan = featureAvailabilityModel.isAvailable(FeatureName.SMOKING_DETECTION),
                        isIndoorClimateMonitoringAvailable = featureAvailabilityModel.isAvailable(FeatureName.INDOOR_CLIMATE_MONITORING),
                        isWaterLeakDetectionAvailable = featureAvailabilityModel.isAvailable(FeatureName.WATER_LEAK_DETECTION) && featureAvailabilityModel.experimentalFlags?.waterLeakDetectionReleased == true,
                        sharedPreferences = sharedPreferencesManager.getAppPreferences()
                    )

                    val onClick = remember(this@DashboardHomesListScreen, home) {
                        { navigationStack.push(HomeScreen(navigationStack, organizationId, home.homeId)) }
                    }
                    HomeStatusRow(rows, onClick)
                },
                emptyContent = {
                    if (it.any{pair -> pair.first == "name"}) {
                        // A name pair means a search is active, so the generic search-empty text
                        // replaces the filter-specific message.
                        EmptyStateText()
                    } else {
                        // Empty string when the filter has no subtitle resource.
                        val emptyStateMessage = filter.getFilterSubtitleRes()?.let { stringResource(it) } ?: ""
                        DashboardListEmptyState(emptyStateMessage)
                    }
                }
            )
        }
    }

    /**
     * The pageSize value that PagedColumn supplies is sent as the offset of the homes request, and
     * the filter pairs go as its options.
     */
    private suspend fun onLoadMoreItems(filters: List<Pair<String, String>>, pageSize: Int) {

        val nextDecisions = apiService.getHomes(
            organizationId, offset = pageSize, options = filters.toMap()
        )

        val homeIdsList = nextDecisions.homes.map { it.homeId }

        // An empty homes page skips the device requests but is still appended, so the paged list
        // records the response.
        if (homeIdsList.isEmpty()) {
            homes.appendHomesPage(homes.pagedHomesAlt, nextDecisions)
            return
        }

        // Gathers every device page for this batch of homes before the cache is touched.
        val responseList = mutableListOf<DevicesResponse>()

        // Fetch device pages for the loaded homes until the last page has been reached
        while (responseList.isEmpty() || responseList.last().paging?.hasNextPage() == true) {
            // The first request starts at 0, and each later one starts where the previous page's
            // paging reports its end.
            val offset = responseList.lastOrNull()?.paging?.getPageEnd() ?: 0
            // Rebuilt on each pass, but always from the same home ids, so every page queries the
            // same set of homes.
            val queryParams = DevicesFilter.Homes(homeIdsList).toQueryParams()

            val nextDevicesPage = apiService.getOrganizationDevices(
                organizationId, offset = offset, options = queryParams
            )

            responseList.add(nextDevicesPage)
        }

        // Devices are replaced before the homes are appended, so rows composed for the new homes
        // can already find their devices by home id.
        devices.replaceDevices(responseList, homeIdsList)
        homes.appendHomesPage(homes.pagedHomesAlt, nextDecisions)
    }
}
