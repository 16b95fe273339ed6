/*
 * Holds one check-in message string, read from the checkin_message key.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class GuestCommunicationHomeShortcodes(
    @SerializedName("checkin_message")
    val checkinMessage: String
)
