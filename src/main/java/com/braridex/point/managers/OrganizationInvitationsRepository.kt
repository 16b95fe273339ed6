/*
 * Keeps the invitations of the organization selected in the router as Compose snapshot state, so
 * readers recompose when it changes. Each suspend method calls the API for the selected
 * organization and then folds the result into the list. All four throw NoOrganizationSelectedError
 * when no organization is selected. Two collectors started in init empty the list when the session
 * state becomes UNKNOWN or when the selected organization changes.
 */
package com.braridex.point.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.merge
import com.braridex.point.utils.removeById
import com.braridex.point.utils.upsert
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OrganizationInvitationsRepository(
        private val apiService: MinutApiService = ApiManager.instance.minutApiService,
        @JvmField val userSessionManager: UserSessionManager = UserSessionManager.instance,
        @JvmField val router: Router = Router.instance,
) {
  /**
   * Each write assigns a new list instead of mutating the old one, because only assignment to the
   * state notifies readers.
   */
  var invitations: List<OrganizationInvitation> by mutableStateOf(emptyList())
    private set

  private val refreshInterval = 300

  init {
    // Clear the cached invitations when the session state becomes unknown
    GlobalScope.launch {
      snapshotFlow { userSessionManager.getSessionState() }.collect { state ->
        when (state) {
          UserSessionState.UNKNOWN -> invitations = emptyList()
          else -> {}
        }
      }
    }

    // Clear the cached invitations whenever the selected organization changes
    MainScope().launch {
      // snapshotFlow emits the current value when collection starts, so this also clears the list
      // once at construction.
      snapshotFlow { router.selectedOrganizationId }.collect { invitations = emptyList() }
    }
  }

  suspend fun create(
          body: CreateOrganizationInvitationBody,
  ): OrganizationInvitation {
    val organizationId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

    // If the API call throws, the next line is never reached and the cached list stays unchanged.
    val newInvitation = apiService.createOrganizationInvitation(organizationId, body)
    invitations = invitations.upsert(newInvitation)

    return newInvitation
  }

  suspend fun get(limit: Int, filter: OrganizationInvitationsFilter) {
    // The offset is never advanced, so only the first `limit` invitations are requested.
    var currentOffset = 0
    val organizationId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

    val queryFilter =
            when (filter) {
              is OrganizationInvitationsFilter.All -> emptyMap<String, String>()
            }

    apiService.getOrganizationInvitations(organizationId, limit, currentOffset, queryFilter).let {
      invitationsResponse ->
      if (router.selectedOrganizationId == organizationId) {
        invitations = merge(invitations, invitationsResponse.invitations)
      }
    }
  }

  suspend fun remove(invitationId: String) {
    val organizationId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

    apiService.deleteOrganizationInvitation(organizationId, invitationId)
    invitations = removeById(invitationId, invitations)
  }

  suspend fun update(
          invitationId: String,
          body: UpdateOrganizationInvitationBody,
  ): OrganizationInvitation {
    val organizationId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

    val updatedInvitation =
            apiService.updateOrganizationInvitation(organizationId, invitationId, body)
    invitations = invitations.upsert(updatedInvitation)

    return updatedInvitation
  }

  companion object {
    val instance = OrganizationInvitationsRepository()
  }
}
