package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A prepaid token that lets an organization add one home. */
data class HomeToken(
    @SerializedName("id")
    val id: String,
    @SerializedName("expiration_date")
    val expirationDate: Date? = null,
)
