/*
 * Keeps an in-memory, Compose-observable list of profiles for the selected organization and
 * updates it after each server call it makes. Pages fetched by get and newly created profiles are
 * merged into the list. Updated profiles, including fire and CO alarm changes, replace their
 * entry. Deleted ids are filtered out. Two collectors started at construction empty the list when
 * the session state becomes UNKNOWN or the selected organization changes, and every write goes
 * through setProfiles.
 */
package com.braridex.point.managers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.FireAndCOAlarmConfiguration
import com.braridex.point.datamodels.Profile
import com.braridex.point.datamodels.ProfilesResponse
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.mergeItems
import com.braridex.point.utils.replaceItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ProfilesRepository {
    companion object {
        /**
         * Single shared instance, so the collectors in init are started once for the app.
         */
        val instance = ProfilesRepository()
    }

    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    @JvmField val userSessionManager = UserSessionManager.instance
    @JvmField val router = Router.instance

    /**
     * Snapshot state, so composables and snapshotFlow readers see each change. The list is always
     * replaced with a new one, never mutated in place.
     */
    val profiles: MutableState<List<Profile>> = mutableStateOf(listOf())
    fun getProfiles(): List<Profile> {
        return profiles.value
    }
    private fun setProfiles(value: List<Profile>) {
        profiles.value = value
    }

    /**
     * Profiles per requested page.
     */
    private val pageSize = 100

    /**
     * Both collectors run for the lifetime of the instance and are never cancelled.
     */
    init {
        GlobalScope.launch {
            // snapshotFlow emits the current value first, then again whenever the read state
            // changes to a different value.
            snapshotFlow {
                userSessionManager.getSessionState()
            }.collect {
                // Only UNKNOWN clears the list; other session states leave it as it is.
                if (it == UserSessionState.UNKNOWN) {
                    setProfiles(listOf())
                }
            }
        }
        MainScope().launch {
            snapshotFlow {
                router.selectedOrganizationId
            }.collect {
                // Any change of organization clears the list, including a change to null.
                setProfiles(listOf())
            }
        }
    }

    suspend fun get(page: Int): ProfilesResponse {
        // Throws when no organization is selected, before any request is sent.
        val organizationId = router.selectedOrganizationId ?: throw NoOrganizationSelectedError

        // Limit is pageSize and offset is page times pageSize. For example, page 2 asks for 100
        // profiles starting at offset 200.
        val response = apiService.getProfiles(
            organizationId,
            pageSize,
            page * pageSize,
        )
        // If the organization changed while the request was in flight, the list has already been
        // cleared for the new one. The old organization's page is returned but not stored.
        if (router.selectedOrganizationId != organizationId) return response
        setProfiles(
            mergeItems(
                existingItems = getProfiles(),
                newItems = response.profiles
            )
        )
        return response
    }

    /**
     * Returns the server's version of the profile and stores it in place of the existing entry.
     */
    suspend fun updateProfile(id: String, body: UpdateProfileBody): Profile {
        val updatedProfile = apiService.updateProfile(id, body)
        setProfiles(
            replaceItem(
                existingItems = getProfiles(),
                newItem = updatedProfile
            )
        )
        return updatedProfile
    }

    suspend fun createProfile(body: UpdateProfileBody): Profile {
        val createdProfile = apiService.createProfile(body)
        setProfiles(
            mergeItems(
                existingItems = getProfiles(),
                newItems = listOf(createdProfile)
            )
        )
        return createdProfile
    }

    /**
     * A non-successful response throws HttpException and leaves the list unchanged.
     */
    suspend fun deleteProfile(id: String) {
        val response = apiService.deleteProfile(id)
        if (!response.isSuccessful) throw HttpException(response)
        // The local entry is removed only after the server reports success.
        setProfiles(getProfiles().filter { it.id != id })
    }

    suspend fun updateFireAndCOAlarmConfiguration(id: String, configuration: FireAndCOAlarmConfiguration): Profile {
        val updatedProfile = apiService.updateFireAndCoAlarm(id, configuration)
        setProfiles(
            replaceItem(
                existingItems = getProfiles(),
                newItem = updatedProfile
            )
        )
        return updatedProfile
    }
}
