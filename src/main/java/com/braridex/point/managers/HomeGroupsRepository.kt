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

/**
 * Holds the home groups loaded for the selected organization, kept as Compose state so readers
 * recompose when the list changes.
 */
class HomeGroupsRepository {

    companion object {
        val instance = HomeGroupsRepository()
    }

    private val apiService: MinutApiService = ApiManager.instance.getMinutApiService()
    private val router = Router.instance
    private val groups = mutableStateOf(listOf<HomeGroup>())

    init {
        // Drop the cached groups whenever the selected organization changes
        MainScope().launch {
            // snapshotFlow emits the current value on first collection, so the list is also
            // cleared once at startup, not only on later changes.
            snapshotFlow { router.getSelectedOrganizationId() }.collect {
                groups.value = emptyList()
            }
        }
    }

    val buildingGroups get() = currentGroups.filter { it.type == HomeGroupType.BUILDING }

    suspend fun getHomeGroups(page: Int, admin: HomeGroupsFilter.WhereIAmAdmin): HomeGroupsResponse {
        val organizationId = router.getSelectedOrganizationId() ?: throw NoOrganizationSelectedError.instance
        // The admin parameter is not read; every request is filtered to groups where the user is
        // admin.
        val filter = mapOf("admin" to "true")
        val response =
            apiService.getHomeGroups(organizationId, page, 0, filter)
        // New pages are merged into what is already loaded instead of replacing it.
        val loaded = mergeIdentifiableAndSorted(currentGroups, response.homeGroups)
        groups.value = loaded
        return response
    }

    val currentGroups
        get(): List<HomeGroup> = groups.value

}
