/*
 * Gson-mapped response that pairs one page of homes with the paging data sent alongside it.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Paging

data class HomesResponse(
    @SerializedName("homes")
        val homes: List<Home>,
    @SerializedName("paging")
        val paging: Paging)
