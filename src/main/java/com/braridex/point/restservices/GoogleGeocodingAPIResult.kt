/*
 * Gson model of one geocoding result: formatted address, address components and geometry, whose
 * location supplies the coordinates.
 */
package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

data class GoogleGeocodingAPIResult(
  @SerializedName("formatted_address") val formattedAddress: String,
  @SerializedName("address_components") val addressComponents: List<GoogleGeocodingAPIAddressComponent>,
  @SerializedName("geometry") val geometry: GoogleGeocodingAPIGeometry,
)
