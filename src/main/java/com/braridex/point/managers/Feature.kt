/*
 * Pairs a feature name with a nullable availability that Gson parses from JSON.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("name")
    val name: FeatureName,
    @SerializedName("available")
    val available: Boolean?
)
