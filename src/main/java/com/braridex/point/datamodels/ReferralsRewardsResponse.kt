/*
 * Gson maps the ReferralsReward list from rewards plus its paging block.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class ReferralsRewardsResponse(
    @SerializedName("rewards")
    val rewards: List<ReferralsReward>,
    @SerializedName("paging")
    val paging: Paging
)
