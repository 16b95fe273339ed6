/*
 * A Gson-mapped extra cost for a home, holding a raw and a formatted price, the currency, the
 * billing period and an itemised breakdown. Every field may be null, and @Keep preserves the
 * reflectively read fields.
 */
package com.braridex.point.datamodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdditionalHomeCosts(
    @SerializedName("price")
    val price: String?,
    @SerializedName("formatted_price")
    val formattedPrice: String?,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("billing_period")
    val billingPeriod: SubscriptionBillingPeriod?,
    @SerializedName("breakdown")
    val priceBreakdown: List<HomeCostBreakdownItem>?
)
