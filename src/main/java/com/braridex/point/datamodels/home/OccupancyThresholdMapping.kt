/*
 * Pairs a required capacity with an optional threshold, both mapped from JSON by Gson.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class OccupancyThresholdMapping(
    @SerializedName("capacity")
    val capacity: Int,

    @SerializedName("threshold")
    val threshold: Int?
)
