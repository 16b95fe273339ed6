/*
 * Carries a token quantity and an optional organization id, mapped to JSON keys by Gson.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class OrganizationEstimateHomeTokenPurchase(
    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("organization_id")
    val organizationId: String?
)
