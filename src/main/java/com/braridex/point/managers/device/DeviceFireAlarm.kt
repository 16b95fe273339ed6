/*
 * Holds a device's fire alarm state, which Gson maps from the "available" and "status" JSON keys.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.home.FireAlarmStatus

/**
 * Only status can be read from outside; available stays private.
 */
data class DeviceFireAlarm(
    @SerializedName("available")
    private val available: Boolean,
    @SerializedName("status")
    val status: FireAlarmStatus,
)
