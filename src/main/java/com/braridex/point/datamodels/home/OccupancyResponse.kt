/*
 * Gson wrapper whose single occupancy key carries the Occupancy object.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class OccupancyResponse(
    @SerializedName("occupancy")
    val occupancy: Occupancy)
