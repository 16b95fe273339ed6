/*
 * Gson model for one cost line, holding both the numeric price and a separate formatted_price
 * string from the JSON, with nothing here tying the two together.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class HomeCostBreakdownItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("formatted_price")
    val formattedPrice: String
)
