/*
 * Holds the state of the home location settings screen: it publishes the stored location of the
 * home whose id is homeId, and saves a newly picked point through the API. Once the map is ready,
 * a coroutine watches the homes store and pushes each location into locationSubject. A save emits
 * LOADING on stateSubject, then EDIT once the server returns the updated home and the store is
 * refreshed, or ERROR on any failure.
 */
package com.braridex.point.features.home.homelocationsettings

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomeLocation
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.managers.Router
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.Optional
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeLocationSettingsViewModel : ViewModel() {
    private val homes: Homes = Homes.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    val router: Router = Router.instance

    private val disposables = CompositeDisposable()

    var homeId: String? = null

    // Subject for events
    val stateSubject =
        BehaviorSubject.create<HomeLocationSettingsState>()
    /**
     * Starts with an empty value, so a subscriber receives something before the home is read.
     */
    val locationSubject =
        BehaviorSubject.createDefault<Optional<LatLng>>(
            Optional<LatLng>(),
        )

    var location: LatLng? = null

    /**
     * The location a save stores for the home.
     */
    var selectedLocation: LatLng? = null

    /**
     * Follows the stored home's location once the map can show it.
     */
    fun onMapReady() {
        // The collection runs until the ViewModel is cleared and viewModelScope is cancelled; each
        // call starts another collector.
        viewModelScope.launch { collectHomeLocation() }
    }

    /**
     * Stores selectedLocation as the home's location in the selected organization.
     */
    fun saveHomeLocation() {
        // Any missing input ends the call quietly, and no state is emitted.
        val homeId = homeId ?: return
        val organizationId = router.selectedOrganizationId ?: return
        val target = selectedLocation ?: return
        stateSubject.onNext(HomeLocationSettingsState.LOADING)
        viewModelScope.launch {
            // Longitude is passed before latitude here.
            saveHomeLocation(organizationId, homeId, UpdateHomeBody(location = HomeLocation(target.longitude, target.latitude)))
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    // Function to collect and process home location updates
    private suspend fun collectHomeLocation() {
        // snapshotFlow reruns this lookup whenever snapshot state read inside it changes, and
        // emits only distinct results. homeId is a plain field, so changing it later does not
        // cause a new read.
        snapshotFlow { homes.getHomesById()[homeId] }
            .collect(LocationCollector(this))
    }

    // Function to save the updated location
    private suspend fun saveHomeLocation(
        organizationId: String,
        homeId: String,
        body: UpdateHomeBody,
    ) {
        try {
            val home: Home = apiService.updateHome(organizationId, homeId, body)
            // The store takes the home as the server returned it, not the request body.
            homes.updateHome(home)
            stateSubject.onNext(HomeLocationSettingsState.EDIT)
        } catch (error: Throwable) {
            // Only the home id is logged, not the error.
            Timber.e("Failed to update home location: $homeId")
            stateSubject.onNext(HomeLocationSettingsState.ERROR)
        }
    }

    private class LocationCollector(
        private val viewModel: HomeLocationSettingsViewModel,
    ) : FlowCollector<Home?>
    {
        /**
         * A missing home and a home without a location both become an empty Optional.
         */
        override suspend fun emit(value: Home?) {
            val location: LatLng? = value?.homeLocation?.toLatLng()
            viewModel.locationSubject.onNext(
                location?.let { Optional<LatLng>(it) }
                    ?: Optional<LatLng>(),
            )
        }
    }
}
