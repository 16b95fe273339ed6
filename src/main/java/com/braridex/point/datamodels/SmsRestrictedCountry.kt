/*
 * Pairs a country's ISO code with its name, both read from JSON.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class SmsRestrictedCountry(
    @SerializedName("iso")
    val iso: String,
    @SerializedName("name")
    val name: String
)
