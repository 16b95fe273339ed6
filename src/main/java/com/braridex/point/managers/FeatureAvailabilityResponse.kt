/*
 * Gson body holding the features list that FeatureAvailabilityModel stores.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

data class FeatureAvailabilityResponse(
    @SerializedName("features")
    val features: List<Feature>
)
