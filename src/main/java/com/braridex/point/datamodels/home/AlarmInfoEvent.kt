package com.braridex.point.datamodels.home

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * An event that set off a home's security alarm.
 */
data class AlarmInfoEvent(
    @SerializedName("event_type")
    val eventType: String,
    @SerializedName("device_id")
    val deviceId: String?,
    @SerializedName("occurred_at")
    val occurredAt: Date,
    @SerializedName("title")
    val title: String?
) {
    /** The title the server sends in the user's language. */
    @Suppress("UNUSED_PARAMETER")
    fun getLocalizedTitle(resources: Resources): String? = title
}
