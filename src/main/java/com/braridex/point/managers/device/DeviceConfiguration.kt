package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.device.DeviceMountingLocation

/**
 * [DeviceConfiguration] data type class, use Gson for serialization/deserilization
 */

data class DeviceConfiguration(
    @SerializedName("version")
    private val version: Int?,
    @SerializedName("room_type")
    val roomType: DeviceMountingLocation?,
    @SerializedName("glassbreak_config")
    private val glassbreakConfiguration: DeviceGlassbreakConfiguration?,
    @SerializedName("reactions")
    val reactions: List<DeviceReaction>?,
    @SerializedName("quiet_hours")
    val quietHours: DeviceQuietHours?,
)
