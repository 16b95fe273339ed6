/*
 * Gson maps the user's referral code with counts of pending and confirmed referrals, both
 * integers.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class ReferralsUserInfo(
    @SerializedName("referral_code")
    val referralCode: String,
    @SerializedName("pending_referrals")
    val pendingReferrals: Int,
    @SerializedName("confirmed_referrals")
    val confirmedReferrals: Int
)
