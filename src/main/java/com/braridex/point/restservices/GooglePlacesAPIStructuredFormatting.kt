package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

/**
 * Display text of a suggestion, split into a main and a secondary line.
 */
data class GooglePlacesAPIStructuredFormatting(
  // The main text of a prediction
  @SerializedName("main_text") val mainText: String,
  // The secondary text of a prediction
  @SerializedName("secondary_text") val secondaryText: String?
)
