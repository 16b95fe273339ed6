/*
 * Gson request body for push token registration; vendor and client_type take their defaults when
 * only a token is given.
 */
package com.braridex.point.managers.fcm

import com.google.gson.annotations.SerializedName

data class FCMTokenBody(
    @SerializedName("token")
    private val token: String,

    @SerializedName("vendor")
    private val vendor: String = "gcm",

    @SerializedName("client_type")
    private val clientType: String = "android"
)
