/*
 * Holds one line of a home-creation estimate, mapped by Gson from JSON keys such as billing_period
 * and formatted_monthly_amount.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.SubscriptionBillingPeriod

/**
 * Only quantity, name and entityType are non-null; billing period, amount, both formatted amounts
 * and description are nullable, so callers must check them.
 */
data class CreateHomeEstimateLineItem (
    @SerializedName("quantity")
    var quantity : Int,
    @SerializedName("billing_period")
    var billingPeriod : SubscriptionBillingPeriod?,
    @SerializedName("amount")
    var amount : Double?,
    @SerializedName("formatted_monthly_amount")
    var formattedMonthlyAmount : String?,
    @SerializedName("formatted_annual_amount")
    var formattedAnnualAmount : String?,
    @SerializedName("name")
    var name : String,
    @SerializedName("entity_type")
    var entityType : EntityType,
    @SerializedName("description")
    var description : String?
)
