/*
 * Gson maps a referral code, redeem code and discount percentage; either code may be null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class Referral(
    @SerializedName("referral_code")
    val referralCode: String?,
    @SerializedName("redeem_code")
    val redeemCode: String?,
    @SerializedName("redeem_discount_percentage")
    val redeemDiscountPercentage: Int
)
