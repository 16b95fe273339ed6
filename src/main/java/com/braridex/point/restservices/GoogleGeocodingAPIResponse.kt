/*
 * Gson model of a geocoding reply holding its list of results.
 */
package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

data class GoogleGeocodingAPIResponse(
        @SerializedName("results") val results: List<GoogleGeocodingAPIResult>
)
