/*
 * Request body asking the API to create this quantity of home tokens.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class HomeTokensCreationBody(
    @SerializedName("quantity")
    val quantity: Int
)
