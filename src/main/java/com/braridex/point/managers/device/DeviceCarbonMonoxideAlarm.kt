package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.home.CarbonMonoxideAlarmStatus

/**
 * [DeviceCarbonMonoxideAlarm] data type class, use Gson for serialization/deserilization
 */

data class DeviceCarbonMonoxideAlarm(
    @SerializedName("available")
    private val available: Boolean,
    @SerializedName("status")
    val status: CarbonMonoxideAlarmStatus,
)
