/*
 * Keeps a Compose-observable cached list of organizations alongside the remote API, with one
 * shared instance held in the companion object. Each suspend method calls the API first and only
 * then folds the result into the cache through upsert, upsertAll or removeById, so an exception
 * from the call leaves the cache as it was. The cache is cleared whenever the session state
 * observed in init becomes UNKNOWN.
 */
package com.braridex.point.managers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.OrganizationsResponse
import com.braridex.point.datamodels.home.RefundTypeForHomeDeletionResponse
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.removeById
import com.braridex.point.utils.upsert
import com.braridex.point.utils.upsertAll

class OrganizationsRepository {

    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * Backing state for organizations; the list is always replaced by reassignment rather than
     * mutated, so Compose readers see each change.
     */
    private val organizationsState: MutableState<List<Organization>> = mutableStateOf(emptyList())
    var organizations: List<Organization> by organizationsState
        private set
    private val pageSize = 20

    companion object {
        val instance = OrganizationsRepository()
    }

    init {
        // Drop the cached organizations once the session state becomes unknown
        UserSessionManager.instance.observeSessionState().subscribe { state ->
            when (state) {
                UserSessionState.UNKNOWN -> organizations = emptyList()
                else -> {}
            }
        }
    }

    suspend fun create(body: UpdateOrganizationBody): Organization {
        val organization = apiService.createOrganization(body)
        organizations = organizations.upsert(organization)
        return organization
    }

    /**
     * page is passed as the first query argument and defaults to pageSize (20), while the second
     * argument is fixed at 0.
     */
    suspend fun get(page: Int = pageSize, filter: OrganizationsFilter = OrganizationsFilter.All): OrganizationsResponse {
        val response = apiService.getOrganizations(page, 0, filter.toQueryMap())
        organizations = organizations.upsertAll(response.organizations)
        return response
    }

    suspend fun get(organizationId: String): Organization {
        val organization = apiService.getOrganization(organizationId)
        organizations = organizations.upsert(organization)
        return organization
    }

    /**
     * Reads straight from the API and never touches the cached list.
     */
    suspend fun getRefundType(organizationId: String, homeId: String) = apiService.getHomeDeletionRefundType(organizationId, homeId).refund

    /**
     * The entry is removed locally only after deleteOrganization returns without throwing.
     */
    suspend fun remove(organizationId: String) {
        apiService.deleteOrganization(organizationId)
        organizations = removeById(organizationId, organizations)
    }

    suspend fun update(organizationId: String, body: UpdateOrganizationBody): Organization {
        val organization = apiService.updateOrganization(organizationId, body)
        organizations = organizations.upsert(organization)
        return organization
    }

}
