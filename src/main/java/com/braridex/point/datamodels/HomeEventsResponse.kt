/*
 * Gson model of one page of home events; paging may be null here, unlike in HomeGroupsResponse.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class HomeEventsResponse(
    @SerializedName("home_events")
    val events: List<HomeEvent>,
    @SerializedName("paging")
    val paging: Paging?
)
