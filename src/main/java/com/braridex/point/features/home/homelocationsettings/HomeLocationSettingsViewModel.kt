package com.braridex.point.features.home.homelocationsettings

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.managers.Router
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.Optional
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class HomeLocationSettingsViewModel : ViewModel() {
    private val homes: Homes = Homes.getInstance()
    private val apiService: MinutApiService = ApiManager.getInstance().minutApiService
    val router: Router = Router.getInstance()

    private val disposables = CompositeDisposable()

    var homeId: String? = null

    // Subject for events
    val stateSubject =
        BehaviorSubject.create<HomeLocationSettingsState>()
    /**
     * Starts holding an empty Optional, so new subscribers always get a value before any home has
     * been collected.
     */
    val locationSubject =
        BehaviorSubject.createDefault<Optional<LatLng>>(
            Optional<LatLng>(),
        )

    var location: LatLng? = null

    override fun onCleared() {
        disposables.dispose()
    }

    // Function to collect and process home location updates
    private suspend fun collectHomeLocation() {
        // Re-emits whenever the selected home read inside the snapshot changes; collection runs
        // until the calling coroutine is cancelled.
        snapshotFlow { homes.selectedHome }
            .collect(LocationCollector(this))
    }

    // Function to save the updated location
    private suspend fun saveHomeLocation(
        homeId: String,
        locationName: String,
        body: UpdateHomeBody,
    ) {
        // Any failure, including a non-network Throwable, is reported as ERROR instead of
        // propagating to the caller.
        try {
            val home: Home = apiService.updateHome(homeId, locationName, body)
            // The local home store is updated only after the API call returns, so a failed request
            // leaves it unchanged.
            homes.updateHome(home)
            stateSubject.onNext(HomeLocationSettingsState.EDIT)
        } catch (error: Throwable) {
            Timber.b("Failed to update home location: $locationName")
            stateSubject.onNext(HomeLocationSettingsState.ERROR)
        }
    }

    private class LocationCollector(
        private val viewModel: HomeLocationSettingsViewModel,
    ) : FlowCollector<Home?>
    {
        override suspend fun emit(value: Home?) {
            // A null home or a home without a location both map to an empty Optional, since the
            // subject cannot carry null.
            val location: LatLng? = value?.homeLocation?.toLatLng()
            viewModel.locationSubject.onNext(
                location?.let { Optional<LatLng>(it) }
                    ?: Optional<LatLng>(),
            )
        }
    }
}
