/*
 * One page of home tokens, together with the Paging object returned beside them.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Paging

data class HomeTokensResponse(
    @SerializedName("home_tokens")
    val homeTokens: List<HomeToken>,
    @SerializedName("paging")
    val paging: Paging
)
