/*
 * Gson-mapped page of home events together with the paging data that comes with it.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class EventsResponse(
    @SerializedName("events") val events: List<HomeEvent>,
    @SerializedName("paging") val paging: Paging
)
