/*
 * Holds the organizations list state and loads it from the API 20 at a time. loadMoreOrganizations
 * builds a filter from the stored search query and an offset from the current paging, then runs
 * fetchOrganizations in viewModelScope. Each response's organizations are appended to the list
 * state, and its paging replaces the paging state. Failures other than cancellation are stored in
 * the error state. clear() resets the list and paging and cancels the running load.
 */
package com.braridex.point.features.organization

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.OrganizationsResponse
import com.braridex.point.datamodels.Paging
import com.braridex.point.datamodels.getPageEnd
import com.braridex.point.managers.OrganizationsFilter
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class OrganizationsListViewModel : ViewModel() {
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    private val router: Router = Router.instance
    internal val analyticsManager: AnalyticsManager = AnalyticsManager.Companion.instance
    internal val organizations = mutableStateOf<List<Organization>>(emptyList())
    /**
     * Tracks the running page load, which loadMoreOrganizations uses to skip calls that arrive
     * while a load is active.
     */
    var loadJob: Job? = null
    internal val paging = mutableStateOf<Paging?>(null)
    internal val error = mutableStateOf<Throwable?>(null)
    private val pageSize: Int = 20

    private var searchQuery: String = ""

    private suspend fun fetchOrganizations(
            size: Int,
            offset: Int,
            filter: OrganizationsFilter,
            clear: Boolean
    ): OrganizationsResponse {
        val response = apiService.getOrganizations(size, offset, filter.toQueryMap())
        // With clear set, the list is emptied again after the response arrives, so only this page
        // remains.
        if (clear) clear()
        // Pages are appended, not merged, so a repeated offset adds the same organizations twice.
        organizations.value = organizations.value + response.organizations
        return response
    }

    fun clear() {
        organizations.value = listOf()
        loadJob?.cancel(null)
        paging.value = null
    }

    fun loadMoreOrganizations(clear: Boolean) {
        // Only one page load runs at a time. A call made while loadJob is active returns at once,
        // unless clear is set, in which case the running load is cancelled and a new one starts.
        if (!clear && (loadJob?.isActive ?: false)) return
        if (clear) clear()
        error.value = null
        // The offset continues from the end of the last page received. Paging is null after
        // clear(), so a reset starts at offset 0.
        val nextOffset = paging.value?.getPageEnd() ?: 0
        // An empty or whitespace-only query loads all organizations.
        val filter = if (searchQuery.isBlank()) OrganizationsFilter.All else OrganizationsFilter.Search(searchQuery)
        val coroutineScope = viewModelScope
        loadJob = coroutineScope.launch {
            try {
                paging.value = fetchOrganizations(pageSize, nextOffset, filter, clear).paging
            } catch (error: Throwable) {
                Timber.e("Failed to load next organizations page: $error")
                // Cancellation, such as the one clear() causes, is only logged and never shown as
                // an error.
                if (error !is CancellationException) {
                    this@OrganizationsListViewModel.error.value = error
                }
            }
        }
    }

    fun getSearchQuery(): String {
        return searchQuery
    }

    /**
     * Only stores the query. It takes effect at the next loadMoreOrganizations call.
     */
    fun setSearchQuery(query: String) {
        searchQuery = query
    }
}
