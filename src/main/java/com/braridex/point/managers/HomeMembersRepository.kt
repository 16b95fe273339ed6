/*
 * Fetches, removes and updates the members of a home in the selected organization through the REST
 * service, and keeps a Compose-observable cache of members keyed by home. Each call first reads
 * the organization id from the router and throws NoOrganizationSelectedError when none is
 * selected. Two collectors started at construction empty the cache when the session becomes
 * UNKNOWN or the selected organization changes.
 */
package com.braridex.point.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.OrganizationMembersResponse
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.removeItem
import com.braridex.point.utils.updateItem
import com.braridex.point.utils.updateItems
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HomeMembersRepository {

    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    @JvmField val userSessionManager: UserSessionManager = UserSessionManager.instance
    @JvmField val router: Router = Router.instance

    /**
     * Cache keyed by home id, held in Compose state so readers recompose on each reassignment;
     * every change therefore assigns a new map rather than mutating one.
     */
    var items: Map<String, List<OrganizationMember>> by mutableStateOf(emptyMap())

    val pageLimit: Int = 100

    init {
        GlobalScope.launch {
            // snapshotFlow emits the current state on first collection and then each change, so
            // the cache is also emptied at startup if the state is already UNKNOWN.
            snapshotFlow { userSessionManager.getSessionState() }.collect { state ->
                when (state) {
                    UserSessionState.UNKNOWN -> {
                        items = emptyMap()
                    }
                    else -> {}
                }
            }
        }

        // Cached members belong to one organization, so clear them when the selection changes
        MainScope().launch {
            snapshotFlow { router.selectedOrganizationId }.collect {
                items = emptyMap()
            }
        }
    }

    suspend fun get(
        home: String,
        offset: Int,
        limit: Int,
        filter: HomeMembersFilter
    ): OrganizationMembersResponse {
        val orgId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

        // orgId is captured before the request, and after it returns the cache is written only if
        // that organization is still selected, so a page fetched for an earlier selection is not
        // stored.
        val content = apiService.getHomeMembers(
            orgId,
            home,
            limit,
            offset,
            emptyMap() // The All filter adds no query parameters
        )

        // Update local cache
        if (router.selectedOrganizationId == orgId) items = items.updateItems(content.members, home)

        return content
    }

    suspend fun remove(home: String, id: String) {
        val orgId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

        apiService.removeHomeMember(orgId, home, id)

        items = items.removeItem(id, home)
    }

    suspend fun update(
        home: String,
        id: String,
        body: UpdateOrganizationMemberBody
    ): OrganizationMember {
        val orgId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

        val updatedMember = apiService.updateHomeMember(orgId, home, id, body)

        items = items.updateItem(updatedMember, home)
        return updatedMember
    }

    companion object {
        val instance = HomeMembersRepository()
    }
}
