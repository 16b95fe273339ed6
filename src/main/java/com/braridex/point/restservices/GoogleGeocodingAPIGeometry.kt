package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

/**
 * Where a geocoded address lies.
 */
data class GoogleGeocodingAPIGeometry(
  @SerializedName("location") val location: GoogleGeocodingAPILocation,
)
