/*
 * Holds the parts of an address as Compose state, first filled from a place lookup and then
 * changed one field at a time. getAddressDetails suspends on the repository. It keeps the raw
 * result in addressDetails, then copies it into the separate fields. The setters change single
 * fields afterwards, and a later lookup overwrites those edits.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.braridex.point.restservices.GooglePlacesRepository
import com.braridex.point.restservices.GuessAddressDetails
import timber.log.Timber

class AddHomeVerifyAddressViewModel(
    val initialPlaceId: String? = null
) : ViewModel() {

    private val googlePlacesRepository = GooglePlacesRepository.instance

    val isLoading = mutableStateOf(false)
    val addressDetails = mutableStateOf<GuessAddressDetails?>(null)

    // address pieces
    val street = mutableStateOf("")
    val addressLine = mutableStateOf("")
    val city = mutableStateOf("")
    val region = mutableStateOf<String?>(null)
    val countryCode = mutableStateOf("")
    val postalCodeLine = mutableStateOf<String?>(null)
    val postalCode = mutableStateOf<String?>(null)
    val placeName = mutableStateOf<String?>(null)
    val latitude = mutableStateOf<Double?>(null)
    val longitude = mutableStateOf<Double?>(null)

    fun setStreet(value: String) { street.value = value }
    fun setAddressLine(value: String) { addressLine.value = value }
    fun setCity(value: String) { city.value = value }
    fun setRegion(value: String) { region.value = value }
    fun setCountryCode(value: String) { countryCode.value = value }
    fun setPostalCode(value: String) { postalCode.value = value }
    fun setName(value: String) { placeName.value = value }

    suspend fun getAddressDetails(placeId: String?) {
        // A null id returns at once and leaves all state untouched.
        placeId ?: return
        val details = googlePlacesRepository.getAddressDetails(placeId).also {
            addressDetails.value = it
        }
        Timber.d("google's address details lat/lon (placeId: $placeId): ${details?.latitude}/${details?.longitude}")
        // When the lookup gives null, only addressDetails is cleared, and the fields keep their
        // old values.
        details?.let { d ->
            street.value = "${d.streetNumber} ${d.route}".trim()
            addressLine.value = "${d.room} ${d.floor}".trim()
            city.value = d.city
            region.value = d.region
            countryCode.value = d.country
            // Gets the same room and floor text as addressLine.
            postalCodeLine.value = "${d.room} ${d.floor}".trim()
            postalCode.value = d.postalCode
            latitude.value = d.latitude
            longitude.value = d.longitude
        }
    }
}
