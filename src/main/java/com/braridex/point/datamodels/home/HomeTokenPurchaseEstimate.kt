/*
 * Price estimate for buying home tokens: an amount, a currency, a billing period and tax entries,
 * each a map from string to number.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.SubscriptionBillingPeriod

data class HomeTokenPurchaseEstimate(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("billing_period")
    val billingPeriod: SubscriptionBillingPeriod,
    @SerializedName("taxes")
    val taxes: List<Map<String, Double>>
)
