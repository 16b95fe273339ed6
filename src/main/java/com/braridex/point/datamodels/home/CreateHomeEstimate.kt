package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

/** The cost of adding a home, line by line, as the create_home_estimate endpoint returns it. */
data class CreateHomeEstimate(
    @SerializedName("line_items")
    val lineItems: List<CreateHomeEstimateLineItem>?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("formatted_amount")
    val formattedAmount: String?,
    @SerializedName("vat_exempt")
    val vatExempt: Boolean
)
