/*
 * Keeps one shared, observable cache of the selected organization's members, and sends member
 * reads, deletions and updates through the API service. Each call first reads the router's
 * selected organization and throws NoOrganizationSelectedError when none is set. It then folds the
 * server result into the cache through setMembers. Two watchers started at construction empty the
 * cache when the session state turns UNKNOWN or the selected organization changes, so one
 * organization's members are not kept after switching.
 */
package com.braridex.point.managers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.OrganizationMembersResponse
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.merge
import com.braridex.point.utils.removeById
import com.braridex.point.utils.replaceItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OrganizationMembersRepository {
    private val apiService = ApiManager.instance.minutApiService
    @JvmField val userSessionManager = UserSessionManager.instance
    @JvmField val router = Router.instance
    /**
     * Held in Compose state so that readers of members inside composition or a snapshotFlow see
     * each change made by setMembers.
     */
    private val membersState: MutableState<List<OrganizationMember>> = mutableStateOf(emptyList())
    /**
     * Default page size for get when no limit is passed.
     */
    private val pageSize = 300;

    init {
        // Drop cached members when the session state becomes unknown.
        GlobalScope.launch {
            snapshotFlow { userSessionManager.getSessionState() }.collect { state ->
                when (state) {
                    UserSessionState.UNKNOWN -> setMembers(emptyList())
                    else -> {}
                }
            }
        }

        // Drop cached members whenever the selected organization changes.
        MainScope().launch {
            snapshotFlow { router.selectedOrganizationId }.collect {
                setMembers(emptyList())
            }
        }
    }

    suspend fun get(
        limit: Int = pageSize,
        offset: Int,
        filter: OrganizationMembersFilter = OrganizationMembersFilter.All
    ): OrganizationMembersResponse {
        val organizationId = router.selectedOrganizationId
            ?: throw NoOrganizationSelectedError

        val response = apiService.getOrganizationMembers(
            organizationId,
            limit,
            offset,
            filter.toQueryMap()
        )

        // The request suspends, so the selected organization may have changed meanwhile; the page
        // is merged only if it is still the same one, which keeps another organization's members
        // out of the cache.
        if (router.selectedOrganizationId == organizationId) {
            setMembers(merge(members, response.members))
        }

        return response
    }

    val members: List<OrganizationMember>
        get() = membersState.value

    fun setMembers(new: List<OrganizationMember>) {
        membersState.value = new
    }

    suspend fun remove(memberId: String) {
        val organizationId = router.selectedOrganizationId
            ?: throw NoOrganizationSelectedError

        // The cache is changed only after the delete call returns; if it throws, members stay as
        // they were.
        apiService.deleteOrganizationMember(organizationId, memberId)

        setMembers(removeById(memberId, members))
    }

    suspend fun update(
        memberId: String,
        body: UpdateOrganizationMemberBody
    ): OrganizationMember {
        val organizationId = router.selectedOrganizationId
            ?: throw NoOrganizationSelectedError

        val updatedMember =
            apiService.updateOrganizationMember(organizationId, memberId, body)

        setMembers(replaceItem(members, updatedMember))

        return updatedMember
    }

    companion object {
        val instance = OrganizationMembersRepository()
    }
}
