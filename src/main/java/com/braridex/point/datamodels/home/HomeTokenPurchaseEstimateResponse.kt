/*
 * Wraps the object found under the estimate key of a purchase-estimate reply.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class HomeTokenPurchaseEstimateResponse(
    @SerializedName("estimate")
    val estimate: HomeTokenPurchaseEstimate
)
