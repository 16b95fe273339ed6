/*
 * Fetches place predictions for typed input and turns a place id into a GuessAddressDetails
 * through GooglePlacesService. getAddressDetails scans every address component of the first
 * geocoding result and fills each field through chooseValueIfThereIsOne. That function keeps a
 * value once it is set; otherwise it asks findValueForType to match the component's types against
 * a Google type string. Callers share the single companion instance.
 */
package com.braridex.point.restservices

class GooglePlacesRepository {
  /**
   * The places client is built on first use of the repository.
   */
  private val service = ApiManager.instance.googlePlacesService.value

  suspend fun findPredictions(input: String): List<GooglePlacesAPIPrediction> {
    val response = service.autocomplete(input)
    return response.predictions
  }

  /**
   * Builds address fields from the first geocoding result only; null when there is none.
   */
  suspend fun getAddressDetails(placeId: String): GuessAddressDetails? {
    val response = service.geocode(placeId)
    val resultValidated = response.results.firstOrNull() ?: return null
    val addressComponents = resultValidated.addressComponents
    val location = resultValidated.geometry.location

    // Taking the first value found for each field
    var streetAddress: String? = null
    var streetNumber: String? = null
    var route: String? = null
    var postalCode: String? = null
    var country: String? = null
    var city: String? = null
    var region: String? = null
    var region2: String? = null
    var floor: String? = null
    var room: String? = null
    // Because chooseValueIfThereIsOne returns its receiver once that is non-null, a later
    // component never replaces an earlier match: for components route "Main St" then route "Side
    // Rd", route stays "Main St".
    addressComponents.forEach { addressComponent: GoogleGeocodingAPIAddressComponent ->
      streetAddress = streetAddress.chooseValueIfThereIsOne(addressComponent, AddressComponentType.STREET_ADDRESS)
      postalCode = postalCode.chooseValueIfThereIsOne(addressComponent, AddressComponentType.POSTAL_CODE)
      country = country.chooseValueIfThereIsOne(addressComponent, AddressComponentType.COUNTRY)
      streetNumber = streetNumber.chooseValueIfThereIsOne(addressComponent, AddressComponentType.STREET_NUMBER)
      route = route.chooseValueIfThereIsOne(addressComponent, AddressComponentType.ROUTE)
      // Once city is set, the first call returns it; while it is null, each component is checked
      // for locality before postal_town, so whichever of the two appears in an earlier component
      // wins.
      city = city.chooseValueIfThereIsOne(addressComponent, AddressComponentType.CITY1)
              ?: city.chooseValueIfThereIsOne(addressComponent, AddressComponentType.CITY2)
      region = region.chooseValueIfThereIsOne(addressComponent, AddressComponentType.REGION1)
      region2 = region2.chooseValueIfThereIsOne(addressComponent, AddressComponentType.REGION2)
      floor = floor.chooseValueIfThereIsOne(addressComponent, AddressComponentType.FLOOR)
      room = room.chooseValueIfThereIsOne(addressComponent, AddressComponentType.ROOM)
    }

    // Unmatched fields become empty strings, and region falls back to the
    // administrative_area_level_2 value, so with only level 2 "Kent" present, region is "Kent".
    return GuessAddressDetails(
      postalCode ?: "",
      streetNumber ?: "",
      route ?: "",
      floor ?: "",
      room ?: "",
      country ?: "",
      city ?: "",
      region ?: region2 ?: "",
      location.lat,
      location.lon
    )
  }

  companion object {
    val instance: GooglePlacesRepository = GooglePlacesRepository()
  }
}

/**
 * Declared on the companion so it reads as GuessAddressDetails.findValueForType. It returns the
 * component's long name when any of its types equals the Google type string for the requested
 * kind, and null when none does or when types is null.
 */
private fun GuessAddressDetails.Companion.findValueForType(
  addressComponent: GoogleGeocodingAPIAddressComponent,
  addressComponentType: AddressComponentType
): String? {
  addressComponent.types?.forEach {
    val s = when (addressComponentType) {
      AddressComponentType.COUNTRY -> "country"
      AddressComponentType.STREET_ADDRESS -> "street_address"
      AddressComponentType.STREET_NUMBER -> "street_number"
      AddressComponentType.POSTAL_CODE -> "postal_code"
      AddressComponentType.ROUTE -> "route"
      AddressComponentType.CITY1 -> "locality"
      AddressComponentType.CITY2 -> "postal_town"
      AddressComponentType.REGION1 -> "administrative_area_level_1"
      AddressComponentType.REGION2 -> "administrative_area_level_2"
      AddressComponentType.FLOOR -> "floor"
      AddressComponentType.ROOM -> "room"
    }
    if (it == s) {
      return addressComponent.longName
    }
  }
  return null
}

// Keeps an already found value, otherwise looks the type up in the component
private fun String?.chooseValueIfThereIsOne(
  addressComponent: GoogleGeocodingAPIAddressComponent,
  addressComponentType: AddressComponentType
): String? {
  return this ?: GuessAddressDetails.findValueForType(addressComponent, addressComponentType)
}
