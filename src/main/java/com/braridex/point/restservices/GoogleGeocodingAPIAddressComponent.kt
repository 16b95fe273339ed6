package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

/**
 * One typed part of a geocoded address, e.g. the street number or the city.
 */
data class GoogleGeocodingAPIAddressComponent(
  @SerializedName("long_name") val longName: String,
  @SerializedName("types") val types: List<String>?,
)
