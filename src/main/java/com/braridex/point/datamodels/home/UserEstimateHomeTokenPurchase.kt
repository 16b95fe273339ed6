/*
 * Holds a quantity and an optional user id, mapped to JSON keys through Gson.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class UserEstimateHomeTokenPurchase(
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("user_id")
    val userId: String?
)
