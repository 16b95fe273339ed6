/*
 * Holds a Compose-observable cache of home groups for the selected organization, filled by
 * fetching from the API and merging into what is cached. The cache is emptied whenever the
 * selected organization id changes. A fetch stores its merge only if that organization is
 * unchanged when the response arrives.
 */
package com.braridex.point.managers

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.datamodels.HomeGroupType
import com.braridex.point.datamodels.HomeGroupsResponse
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.mergeIdentifiableAndSorted
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HomeGroupsRepository {

    companion object {
        val instance = HomeGroupsRepository()
    }

    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    private val router = Router.instance
    /**
     * Compose state, so composables reading the groups recompose when the cache is replaced.
     */
    private val groups = mutableStateOf(listOf<HomeGroup>())

    init {
        // Drop the cached groups whenever the selected organization changes
        MainScope().launch {
            snapshotFlow { router.selectedOrganizationId }.collect {
                groups.value = emptyList()
            }
        }
    }

    /**
     * Reads the cache only, so it stays empty until getHomeGroups has loaded groups.
     */
    fun getBuildingGroups() = getCurrentGroups().filter { it.type == HomeGroupType.BUILDING }

    suspend fun getHomeGroups(limit: Int = 300, filter: HomeGroupsFilter = HomeGroupsFilter.WhereIAmAdmin.instance): HomeGroupsResponse {
        // With no organization selected it throws before any request is made.
        val organizationId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError
        // The admin filter asks for the groups the user administers, a batch for the listed ids; All
        // asks for every group.
        val query = when (filter) {
            is HomeGroupsFilter.WhereIAmAdmin -> mapOf("admin" to "true")
            is HomeGroupsFilter.Batch -> mapOf("ids" to filter.homeGroupIds.joinToString(","))
            else -> emptyMap()
        }
        val response =
            apiService.getHomeGroups(organizationId, limit, 0, query)
        val loaded = mergeIdentifiableAndSorted(getCurrentGroups(), response.homeGroups)
        // If the organization changed mid-request, the cleared cache stays empty, but the response
        // is still returned.
        if (router.selectedOrganizationId == organizationId) groups.value = loaded
        return response
    }

    fun getCurrentGroups(): List<HomeGroup> = groups.value

}
