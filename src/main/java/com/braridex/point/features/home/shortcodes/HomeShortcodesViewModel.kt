/*
 * Holds the home shortcodes screen state: a shortcode list fetched once from the API and a
 * check-in instruction mirrored from the shared Homes store. onCreate starts both jobs in
 * viewModelScope. A save sends the new text to the API and puts the returned home into Homes, and
 * the observer then copies its message into checkInInstruction.
 */
package com.braridex.point.features.home.shortcodes

import com.braridex.point.datamodels.GuestCommunicationShortcode
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braridex.point.datamodels.home.UpdateGuestCommunicationBody
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.managers.Router
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeShortcodesViewModel : ViewModel() {
    /**
     * Set this before updateCheckInInstruction runs, because onCreate does not assign it and
     * reading it unset throws.
     */
    lateinit var homeId: String

    val homes = Homes.instance
    val apiService = ApiManager.instance.minutApiService
    val router = Router.instance

    val checkInInstruction = MutableLiveData("")
    val guestShortcodes = MutableLiveData<List<GuestCommunicationShortcode>>(emptyList())

    val disposables = CompositeDisposable()

    override fun onCleared() = disposables.dispose()

    /**
     * Loads the shortcodes once and keeps the check-in instruction in step with the stored home.
     */
    fun onCreate(homeId: String) {
        // The two jobs run in separate coroutines because collecting the snapshot flow suspends
        // for the scope's lifetime and would otherwise block the load.
        viewModelScope.launch { loadGuestShortcodes(homeId) }
        viewModelScope.launch { observeCheckInInstruction(homeId) }
    }

    suspend fun updateCheckInInstruction(update: String) {
        // With no selected organization the save returns without a request; API errors are not
        // caught here and reach the caller.
        val organizationId = router.selectedOrganizationId ?: return

        val request = UpdateHomeBody().apply {
            guestCommunicationShortcodes = UpdateGuestCommunicationBody().apply {
                checkInMessage = update
            }
        }
        val home = apiService.updateHome(organizationId, homeId, request)
        homes.updateHome(home)
    }

    suspend fun loadGuestShortcodes(homeId: String) {
        try {
            // On any failure the error is logged and the list keeps its previous value, which
            // starts empty.
            guestShortcodes.value = apiService.getGuestCommunicationShortcodes(homeId).shortcodes
        } catch (error: Throwable) {
            Timber.e("Failed to get short codes for home: $error")
        }
    }

    suspend fun observeCheckInInstruction(homeId: String) {
        // The flow emits again when the Homes state read here changes. A missing home or missing
        // shortcodes sets the value to null, not "".
        snapshotFlow { homes.getHomesById()[homeId] }.collect { home ->
            checkInInstruction.value = home?.guestCommunicationHomeShortcodes?.checkinMessage
        }
    }
}
