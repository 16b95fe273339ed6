/*
 * Gson maps a list of ReferralItem entries plus the paging block.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class ReferralsHistoryResponse(
    @SerializedName("referrals")
    val referrals: List<ReferralItem>,
    @SerializedName("paging")
    val paging: Paging
)
