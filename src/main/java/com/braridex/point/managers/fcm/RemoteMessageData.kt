/*
 * Holds five optional string fields from a JSON payload, each bound by Gson to the key of the same
 * name; keys missing from the payload leave the field null.
 */
package com.braridex.point.managers.fcm

import com.google.gson.annotations.SerializedName

data class RemoteMessageData(
    @SerializedName("organizationId") val organizationId: String? = null,
    @SerializedName("homeId") val homeId: String? = null,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("eventId") val eventId: String? = null,
    @SerializedName("eventType") val eventType: String? = null
)
