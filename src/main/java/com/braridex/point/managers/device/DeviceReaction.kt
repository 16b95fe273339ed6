/*
 * Gson model of one reaction rule: its type, value, duration and notification channels.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

data class DeviceReaction(
    @SerializedName("type")
    val type: String,

    @SerializedName("notifications")
    val notifications: List<String>,

    @SerializedName("value")
    val value: Double?,

    @SerializedName("duration_seconds")
    val duration: Double? = null,
){
    /**
     * True only when the list holds the exact string "push".
     */
    val isPushEnabled:Boolean
        get() = notifications.contains("push")
}
