/*
 * Gson model of an autocomplete reply holding its list of predictions.
 */
package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

data class GooglePlacesAPIResponse(
  @SerializedName("predictions") val predictions: List<GooglePlacesAPIPrediction>
)
