package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

/** A prepaid token that lets an organization add one home. */
data class HomeToken(
    @SerializedName("id")
    val id: String
)
