/*
 * Loads occupancy threshold mappings from the API, derives a capacity value from the observed
 * occupancy, and saves a new occupancy setting for one home. Callers set homeId and the occupancy
 * LiveData. setHome then fills thresholdMappings and publishes capacity, while saveCapacity sends
 * the update, writes the returned occupancy into the shared Homes store and reports through
 * saveSucceeded or saveError. Both calls run in viewModelScope, so pending requests are cancelled
 * when the model is cleared.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braridex.point.datamodels.home.Occupancy
import com.braridex.point.datamodels.home.OccupancyThresholdMapping
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class OccupancyCapacityViewModel : ViewModel() {

    /**
     * Must be assigned before saveCapacity runs, since reading it while unset throws.
     */
    lateinit var homeId: String
    private val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService
    private val analytics = AnalyticsManager.instance
    private val disposables = CompositeDisposable()

    var thresholdMappings: List<OccupancyThresholdMapping>? = null
    val occupancy = MutableLiveData<Int?>()
    val capacity = MutableLiveData<Int?>()
    val saving = MutableLiveData<Boolean>()
    val saveError = MutableLiveData<OccupancyControlDialog.FailedToUpdateHomeCapacity?>()
    val saveSucceeded = MutableLiveData(false)

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Returns the threshold of the first mapping whose capacity equals the given value, or null if
     * mappings are not loaded or none match. For example, with mappings capacity 5 to threshold 3
     * and capacity 10 to threshold 7, an input of 10 gives 7 and an input of 8 gives null.
     */
    fun findCapacityForOccupancy(occupancy: Int?): Int? {
        return thresholdMappings?.find { occupancyThresholdMapping ->
            occupancyThresholdMapping.capacity == occupancy
        }?.threshold
    }

    fun saveCapacity(newOccupancy: Occupancy) {
        viewModelScope.launch {
            try {
                val updated = apiService.updateOccupancyDetection(homeId, newOccupancy)
                // Only a home already in the store is updated, and an unknown id still counts as
                // success.
                val home = homes.getHomesById()[homeId]
                if (home != null) {
                    homes.updateHome(home.copy(occupancy = updated.occupancy))
                }
                saveSucceeded.value = true

            } catch (e: Throwable) {
                Timber.e("failed to update capacity: $e")
                saveError.value =
                    OccupancyControlDialog.FailedToUpdateHomeCapacity(e)
            }
            // Runs after both the success and the failure path, so the saving flag is cleared
            // either way.
            saving.value = false
        }
    }

    fun setHome() {
        viewModelScope.launch {
            try {
                thresholdMappings = apiService.getOccupancyThresholdMappings()
                // Uses occupancy as it stands at this moment, so capacity stays null unless
                // occupancy was posted before the mappings arrived.
                capacity.value = findCapacityForOccupancy(occupancy.value)
            } catch (e: Throwable) {
                // On failure thresholdMappings keeps its previous value and capacity is left
                // unchanged.
                Timber.e("Failed to fetch occupancy threshold mapping: $e")
            }
        }
    }

}
