/*
 * Gson wrapper that reads the "shortcodes" JSON array into a list of shortcode entries.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class GuestCommunicationShortcodes(
    @SerializedName("shortcodes")
    val shortcodes: List<GuestCommunicationShortcode>
)
