/*
 * Gson model pairing a shortcode string with its display name, read from the shortcode_name key.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class GuestCommunicationShortcode(
    @SerializedName("shortcode")
    val shortcode: String,
    @SerializedName("shortcode_name")
    val name: String
)
