/*
 * Wraps the guests array in a nullable list, so check for null before iterating.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class Guests(
    @SerializedName("guests")
    val guests: List<Guest>?
)
