/*
 * Gson model of one page of home groups read from the homegroups key, with non-null paging.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class HomeGroupsResponse(
    @SerializedName("homegroups")
    val homeGroups: List<HomeGroup>,
    @SerializedName("paging")
    val paging: Paging
)
