/*
 * Gson model of one autocomplete prediction: its place id and its structured display text.
 */
package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

data class GooglePlacesAPIPrediction(
  @SerializedName("place_id") val id: String,
  @SerializedName("structured_formatting") val structuredFormatting: GooglePlacesAPIStructuredFormatting
)
