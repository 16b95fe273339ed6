/*
 * Carries one tax entry of a home estimate; every field is non-null, and the amount is an Int kept
 * beside its preformatted text.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class CreateHomeEstimationTax (
    @SerializedName("amount")
    var amount : Int,
    @SerializedName("formatted_amount")
    var formattedAmount : String,
    @SerializedName("name")
    var name : String,
    @SerializedName("description")
    var description : String
)
