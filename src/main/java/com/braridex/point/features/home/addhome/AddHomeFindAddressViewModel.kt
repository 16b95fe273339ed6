/*
 * Holds the address search state as Compose state: the typed query, the latest prediction list and
 * a loading flag, which searchFor raises around one places repository call so the screen can show
 * a spinner in place of the results.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.braridex.point.restservices.GooglePlacesAPIPrediction
import com.braridex.point.restservices.GooglePlacesRepository
import timber.log.Timber

class AddHomeFindAddressViewModel : ViewModel() {

    private val placesRepository = GooglePlacesRepository.instance
    val loading = mutableStateOf(false)
    val results = mutableStateOf(listOf<GooglePlacesAPIPrediction>())
    val query = mutableStateOf("")

    /**
     * If findPredictions throws, results keep the previous list. Each successful call replaces the
     * whole list.
     */
    suspend fun searchFor(query: String) {
        loading.value = true
        try {
            results.value = placesRepository.findPredictions(query)
        } catch (error: Throwable) {
            Timber.e(error, "Failed to find addresses")
        }
        // Reached after the catch too, so a failed search also clears the spinner.
        loading.value = false
    }
}
