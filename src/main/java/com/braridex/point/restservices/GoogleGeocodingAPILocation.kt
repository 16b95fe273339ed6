/*
 * Gson maps JSON lat and lng to latitude and longitude.
 */
package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

data class GoogleGeocodingAPILocation(
  @SerializedName("lat") val lat: Double,
  @SerializedName("lng") val lon: Double,
)
