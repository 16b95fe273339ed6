/*
 * Gson body holding one optional, mutable check-in message string.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class UpdateGuestCommunicationBody(
    @SerializedName("checkin_message") var checkInMessage: String? = null
)
