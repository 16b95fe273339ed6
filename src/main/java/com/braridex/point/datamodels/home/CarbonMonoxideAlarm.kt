package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Carbon monoxide alarm status of a home.
 */
data class CarbonMonoxideAlarm(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    @SerializedName("status")
    val status: CarbonMonoxideAlarmStatus?
)
