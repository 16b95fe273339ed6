package com.braridex.point.features.home.addhome

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.braridex.point.restservices.GooglePlacesRepository

class AddHomeFindAddressViewModel : ViewModel() {

    private val placesRepository = GooglePlacesRepository.instance
    val loading = mutableStateOf(false)
    val results = mutableStateOf(listOf<Place>())
    val query = mutableStateOf("")

    /**
     * If findPredictions throws, loading stays true and results keep the previous list. Each
     * successful call replaces the whole list.
     */
    suspend fun searchFor(query: String) {
        loading.value = true
        val places = placesRepository.findPredictions(query)
        results.value = places
        loading.value = false
    }
}
