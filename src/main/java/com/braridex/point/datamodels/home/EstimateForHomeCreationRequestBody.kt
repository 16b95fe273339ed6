/*
 * A request body whose quantity defaults to 1 when the caller passes none.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class EstimateForHomeCreationRequestBody(
    @SerializedName("quantity")
    val quantity: Int = 1
)
