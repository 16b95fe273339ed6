/*
 * Shows one organization's homes as a paged, searchable list, with banners for dunning state and
 * expiring home tokens, a to-do header with counters, and entry points for adding or opening a
 * home. HomesListScreen keeps Compose state objects that the network helpers fill and Content
 * reads, so each recomposition shows the latest counts, tokens and events. Every appearance and
 * activity resume runs reloadData, which refreshes home groups, the home count and token counts
 * one after another. PagedColumn loads the pages themselves through onLoadMoreItems, passing the
 * current search filters and offset. Push events reload single homes, and event updates also
 * refresh the latest events.
 */
package com.braridex.point.features.home.homeslist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.datamodels.home.HomeToken
import com.braridex.point.datamodels.getPageEnd
import com.braridex.point.features.compose.AddButton
import com.braridex.point.features.compose.DunningFlowBanner
import com.braridex.point.features.compose.ExpiringTokensBanner
import com.braridex.point.features.compose.PagedColumn
import com.braridex.point.features.compose.PagedColumnStyle
import com.braridex.point.features.compose.OrganizationAvatars
import com.braridex.point.features.compose.MinutDefaultAppBar
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.lifecycle.OnEvent
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.HomeCounters
import com.braridex.point.features.compose.ToDosSection
import com.braridex.point.features.home.addhome.AddHomeFlow
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.main.UserSessionLocal
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.HomeGroupsFilter
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.DevicesResponse
import com.braridex.point.managers.homeFirstSeenDate
import com.braridex.point.managers.fcm.ChatUpdatesAvailableEvent
import com.braridex.point.managers.fcm.EventsUpdatesAvailableEvent
import com.braridex.point.managers.fcm.HomeUpdatesAvailableEvent
import com.braridex.point.managers.setHomeFirstSeenDate
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.PagedList
import com.braridex.point.utils.findById
import com.braridex.point.utils.toApiDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

/**
 * A navigation destination whose organizationId scopes every dataApi request made here;
 * navigationStack is reused when pushing HomeScreen for a tapped or newly added home.
 */
class HomesListScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String
) : Destination {

    companion object {
        /**
         * Used only as the page size passed to homeGroupsRepository.getHomeGroups, not as a limit
         * on the homes list.
         */
        private const val MAX_HOMES_PAGE_SIZE = 300
        /**
         * Count of latest organization events requested, always from offset 0.
         */
        private const val MAX_EVENTS_FETCHED = 20
        private const val EMPTY_STRING = ""
    }

    private val organizationsRepository = OrganizationsRepository.instance
    private val userRepository = UserRepository.instance
    private val homeGroupsRepository = HomeGroupsRepository.instance
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val sharedPreferencesManager = SharedPreferencesManager
    private val homes = Homes.instance
    private val devices = Devices.instance
    private val dataApi = ApiManager.instance.minutApiService
    /**
     * Refers to the same instance as featureAvailabilityModel; both names are read when list items
     * are built.
     */
    private val featureAvailabilityManager = featureAvailabilityModel

    /**
     * Held by the screen object rather than remembered in composition, so the app bar's scrolled
     * flag and PagedColumn share one scroll position for as long as this destination lives.
     */
    private val homesListState = LazyListState()

    /**
     * Its text becomes the "name" filter in buildSearchFilters, and each change to it is observed
     * for analytics.
     */
    private val searchQueryState = mutableStateOf(TextFieldValue(EMPTY_STRING))
    /**
     * These counters stay null until their first successful fetch; the fetch helpers only log on
     * failure, so a failed refresh keeps the previous value.
     */
    private val totalHomesCountState = mutableStateOf(null as Int?)
    private val pendingHomeTokenState = mutableStateOf(null as HomeToken?)
    private val pendingTokenCountState = mutableStateOf(null as Int?)
    private val expiringTokensCountState = mutableStateOf(null as Int?)
    /**
     * Every list item receives this same list; it changes only in reloadLatestEvents, which runs
     * when an events update arrives.
     */
    private val latestEventsState = mutableStateOf(emptyList<HomeEvent>())

    @Composable
    override fun Content() {
        // The value from UserSessionLocal serves as the scaffold state whose drawerState the app
        // bar opens and closes.
        val scaffoldState = UserSessionLocal.current
        val analyticsManager = LocalAppState.current
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        val bottomSheetDialogPresenter = LocalBottomSheetLocal.current
        // Scope bound to this composition, used for drawer animations and for reloads started from
        // banners and the add-home flow.
        val coroutineScope = rememberCoroutineScope()

        // Only the three update types are handled, and only when they carry a homeId; anything
        // else is ignored.
        OnEvent { event ->
            when (event) {
                is HomeUpdatesAvailableEvent -> event.data.homeId?.let { homeId -> reloadHome(homeId) }
                is ChatUpdatesAvailableEvent -> event.data.homeId?.let { homeId -> reloadHome(homeId) }
                is EventsUpdatesAvailableEvent -> event.data.homeId?.let { homeId ->
                    reloadHome(homeId)
                    // Only event updates refresh the latest events, since list items are built
                    // from that list.
                    reloadLatestEvents()
                }
            }
        }

        OnChange(searchQueryState) {
            if (searchQueryState.value.text.isNotEmpty()) {
                // Runs on each change to a non-empty query; clearing the field sends nothing.
                analyticsManager.trackEvent("Search Home List", null)
            }
        }
        OnChange(homes.pagedHomes) { homesState ->
            // Remember when each listed home was seen for the first time
            for (home in homesState.value.list) {
                // Only absent dates are written, so reloading or paging again keeps the first
                // sighting instead of overwriting it.
                if (sharedPreferencesManager.getAppPreferences().homeFirstSeenDate(home.id) == null) {
                    sharedPreferencesManager.getAppPreferences().setHomeFirstSeenDate(home.id, Date())
                }
            }
        }

        OnAppearAndActivityResume {
            analyticsManager.trackScreen("Home List", null)
            // Refreshes groups and counters only; home pages come from PagedColumn's loader.
            reloadData()
        }

        Scaffold(
            topBar = {
                val title = stringResource(2131887455)
                val isScrolled = homesListState.isScrolled().value
                val isDrawerOpen = scaffoldState.drawerState.isOpen
                // No search field while the organization has no homes at all
                val searchText =
                    if (buildSearchFilters().isEmpty() && homes.pagedHomes.value.paging?.totalCount == 0) {
                        // With no query and a totalCount of 0 the field is hidden; a missing
                        // paging keeps it shown, and an active query keeps it even when it finds
                        // nothing, so it can still be cleared.
                        null
                    } else {
                        searchQueryState
                    }
                MinutDefaultAppBar(
                    title,
                    { OrganizationAvatars(getCurrentOrganization(), userRepository.getUserState()) },
                    { coroutineScope.launch { scaffoldState.drawerState.open() } },
                    {
                        if (isUserAdmin()) {
                            AddButton {
                                onPurchaseHomeButtonClick(
                                    fullscreenDialogPresenter,
                                    bottomSheetDialogPresenter,
                                    homes,
                                    coroutineScope,
                                    analyticsManager
                                )
                            }
                        }
                    },
                    isScrolled,
                    searchText,
                    isDrawerOpen = isDrawerOpen,
                    onCloseDrawer = { coroutineScope.launch { scaffoldState.drawerState.close() } }
                )
            }
        ) { paddingValues ->
            Column(Modifier.padding(paddingValues)) {
                // No banner when the organization is not loaded or has no dunning state.
                val dunningFlowState = getCurrentOrganization()?.getDunningFlowState()
                if (dunningFlowState != null) {
                    DunningFlowBanner(dunningFlowState)
                }

                expiringTokensCountState.value?.let { expiringTokensCount ->
                    if (expiringTokensCount > 0) {
                        // Falls back to the current time when no token has been loaded yet.
                        val expirationDate = pendingHomeTokenState.value?.expirationDate ?: Date()
                        ExpiringTokensBanner(expiringTokensCount, expirationDate) {
                            // The banner's action reruns the same refresh as an appearance.
                            coroutineScope.launch { reloadData() }
                        }
                    }
                }

                Box {
                    PagedColumn(
                        itemContent = { home ->
                            val homeDevices = devices.getDevicesByHome()[home.id]
                            val waterLeakDetection =
                                featureAvailabilityManager.isAvailable(FeatureName.WATER_LEAK_DETECTION) &&
                                    featureAvailabilityManager.experimentalFlags?.waterLeakDetectionReleased == true
                            val model = HomesListItemModel(
                                home,
                                homeDevices,
                                latestEventsState.value,
                                featureAvailabilityModel.isAvailable(FeatureName.SMOKING_DETECTION),
                                featureAvailabilityModel.isAvailable(FeatureName.INDOOR_CLIMATE_MONITORING),
                                waterLeakDetection,
                                sharedPreferencesManager.getAppPreferences()
                            )
                            HomesListItem(model) {
                                // Opens the tapped home in the same organization on top of this
                                // list.
                                navigationStack.push(
                                    HomeScreen(
                                        navigationStack,
                                        organizationId,
                                        home.id
                                    )
                                )
                            }
                        },
                        header = {
                            val isAdmin = getCurrentOrganization()?.hasAdminAccess == true
                            ToDosSection(
                                isAdmin,
                                HomeCounters(totalHomesCountState.value, pendingTokenCountState.value),
                                null,
                                { onPurchaseHomeButtonClick(fullscreenDialogPresenter, bottomSheetDialogPresenter, homes, coroutineScope, analyticsManager) }
                            )
                        },
                        emptyContent = {
                            if (it.isEmpty()) {
                                // An empty argument shows the empty state with its add action;
                                // otherwise a no-results view is shown.
                                HomesListEmptyState {
                                    onPurchaseHomeButtonClick(
                                        fullscreenDialogPresenter,
                                        bottomSheetDialogPresenter,
                                        homes,
                                        coroutineScope,
                                        analyticsManager
                                    )
                                }
                            } else {
                                HomesListNoResults()
                            }
                        },
                        style = PagedColumnStyle.INDIVIDUAL_CARDS,
                        pagedList = homes.pagedHomes,
                        filters = buildSearchFilters(),
                        listState = homesListState,
                        loader = ::onLoadMoreItems
                    )
                }
            }
        }
    }

    // -- private

    private suspend fun reloadData() = coroutineScope {
        // coroutineScope waits for this child, so reloadData returns only after all three fetches
        // finish. They run in order, and each catches its own errors so later ones still run.
        launch {
            getHomeGroups()
            fetchHomesCount()
            fetchHomeTokens()
        }
    }

    private suspend fun fetchHomeTokens() {
        try {
            val today = Date().toApiDate()
            // The count of tokens matching this query with the false flag and an expiry after
            // today becomes pendingTokenCountState, which decides the add-button path in
            // onPurchaseHomeButtonClick.
            dataApi.getHomeTokens(organizationId, false, expiresAfter = today).let {
                pendingTokenCountState.value = it.paging.totalCount
            }
            // The unfiltered request's total drives the expiring banner, and its first token
            // supplies the banner's date. If the first request throws, this one is skipped.
            dataApi.getHomeTokens(organizationId = organizationId).let {
                expiringTokensCountState.value = it.paging.totalCount
                val pendingHomeToken = it.homeTokens.firstOrNull()
                pendingHomeTokenState.value = pendingHomeToken
            }
        } catch (t: Throwable) {
            Timber.e("Failed to get home tokens: $t")
        }
    }

    private suspend fun fetchHomesCount() {
        try {
            // limit = 1 keeps the response small; only paging.totalCount is read.
            dataApi.getHomes(organizationId = organizationId, limit = 1).let {
                totalHomesCountState.value = it.paging.totalCount
            }
        } catch (t: Throwable) {
            Timber.e("Failed to get total number of homes: $t")
        }
    }

    private fun isUserAdmin(): Boolean {
        // Before getHomeGroups has loaded any groups, only the organization owner counts as admin
        // here.
        val isOrgAdmin = getCurrentOrganization()?.userRole == MemberRole.OWNER
        return isOrgAdmin ||
            homeGroupsRepository.getCurrentGroups().any { homeGroup -> homeGroup.userRole == MemberRole.ADMIN }
    }

    private suspend fun getHomeGroups() {
        try {
            homeGroupsRepository.getHomeGroups(
                MAX_HOMES_PAGE_SIZE,
                HomeGroupsFilter.WhereIAmAdmin.instance
            )
        } catch (t: Throwable) {
            Timber.e("Failed to get home groups: $t")
        }
    }

    private fun getCurrentOrganization(): Organization? {
        // Null when the repository does not hold this organization, which hides the dunning banner
        // and the header's admin state.
        return findById(organizationId, organizationsRepository.organizations)
    }

    /**
     * PagedColumn calls this with the current filters and the offset to load. Devices for the page
     * are stored before the page is appended, so the new items find their devices when built.
     * Failures of getHomes are not caught here and reach the caller.
     */
    private suspend fun onLoadMoreItems(filters: List<Pair<String, String>>, offset: Int) {
        val millisStart = System.currentTimeMillis()
        val response = dataApi.getHomes(
            organizationId = organizationId,
            offset = offset,
            options = filters.toMap()
        )

        val ids = response.homes.map { it.id }
        // An empty page skips the device requests entirely.
        if (ids.isNotEmpty()) {
            // Fetch the devices of the loaded homes page by page
            val deviceResponses = mutableListOf<DevicesResponse>()
            // Device results are paged, so requests repeat until the last response's paging
            // reports no next page. The first pass, with nothing fetched yet, starts at offset 0.
            // A response without paging info also ends the loop, as there is no next page to
            // request.
            while (true) {
                val lastResponse = deviceResponses.lastOrNull()
                val lastPaging = lastResponse?.paging
                // The loop ends once a response is present and its paging is missing or reports no
                // next page.
                if (lastResponse != null && (lastPaging == null || !lastPaging.hasNextPage())) break
                val nextDeviceResponse = dataApi.getOrganizationDevices(
                    organizationId = organizationId,
                    offset = lastPaging?.getPageEnd() ?: 0,
                    options = DevicesFilter.Homes(ids).toQueryParams()
                )
                deviceResponses.add(nextDeviceResponse)
            }

            // Passing homeIds limits the replacement to this page's homes.
            devices.replaceDevices(
                deviceResponses,
                homeIds = ids
            )
        }

        // The elapsed time covers both the homes request and all device pages.
        val numMillisElapsed = System.currentTimeMillis() - millisStart

        // Only the loading time of the first page is tracked
        if (offset == 0) {
            // For offset 0 the event records the full time in milliseconds, for example 850 if
            // both requests took 850 ms together.
            AnalyticsManager.instance.trackEvent(
                "Homes List Screen First Page Loading milliseconds",
                mapOf("homes_list_first_page_loading_ms" to numMillisElapsed)
            )
            Timber.e("Homes list first page loaded in ${numMillisElapsed}ms")
        }

        // The page is appended only after its devices are stored.
        homes.appendHomesPage(homes.pagedHomes, response)
    }

    private fun buildSearchFilters(): List<Pair<String, String>> {
        // A query of "Oak" gives [("name", "Oak")]; no query gives an empty list, which also feeds
        // the app bar's search-field check.
        return searchQueryState.value.text.takeIf { query -> query.isNotEmpty() }?.let { query ->
            listOf("name" to query)
        } ?: emptyList()
    }

    private fun onPurchaseHomeButtonClick(
        fullscreenDialogPresenter: FullscreenDialogPresenter,
        bottomSheetDialogPresenter: BottomSheetDialogPresenter?,
        homesRepository: Homes,
        coroutineScope: CoroutineScope,
        analyticsManager: AnalyticsManager
    ) {
        analyticsManager.trackEvent("Purchase Home Dialog Clicked", null)
        // Null, meaning not loaded or failed, or any non-zero count such as 3, goes straight to
        // the add flow. Only exactly 0 offers the purchase sheet, and without a sheet presenter
        // nothing happens after the analytics event.
        val availableTokens = pendingTokenCountState.value
        if (availableTokens == null || availableTokens != 0) {
            presentAddHomeFlow(fullscreenDialogPresenter, homesRepository, coroutineScope)
        } else if (bottomSheetDialogPresenter != null) {
            // The sheet's first callback only dismisses it; the second opens the add flow.
            bottomSheetDialogPresenter.showDestination(
                PurchaseTypeSheet(
                    { bottomSheetDialogPresenter.dismissBottomSheet() },
                    { presentAddHomeFlow(fullscreenDialogPresenter, homesRepository, coroutineScope) }
                )
            )
        }
    }

    private fun presentAddHomeFlow(
        fullscreenDialogPresenter: FullscreenDialogPresenter,
        homesRepository: Homes,
        coroutineScope: CoroutineScope
    ) {
        fullscreenDialogPresenter.show(
            AddHomeFlow { homeId ->
                fullscreenDialogPresenter.dismiss()
                // Clearing the paged list drops pages loaded before the flow, so the new home is
                // not missing from stale pages.
                homesRepository.pagedHomes.value = PagedList.empty()
                coroutineScope.launch { reloadData() }
                // A null homeId ends the flow without navigating; otherwise the new home opens on
                // top of the list.
                homeId?.let { navigationStack.push(HomeScreen(navigationStack, organizationId, it)) }
            },
            null
        )
    }

    private suspend fun reloadHome(id: String) {
        try {
            // The fresh response replaces the listed home through updateHome.
            val response = dataApi.getHome(organizationId = organizationId, homeId = id)
            homes.updateHome(response)
        } catch (t: Throwable) {
            // A failed reload leaves the listed home unchanged
        }
    }

    private suspend fun reloadLatestEvents() {
        try {
            // The "png" argument is passed as is; the result replaces the whole list.
            val eventsResponse = dataApi.getOrganizationEvents(
                organizationId,
                MAX_EVENTS_FETCHED,
                0,
                "png"
            ).events
            latestEventsState.value = eventsResponse
        } catch (t: Throwable) {
            Timber.e("Failed to get latest events: $t")
        }
    }

}
