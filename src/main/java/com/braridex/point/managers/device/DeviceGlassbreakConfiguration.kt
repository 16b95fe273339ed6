package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * [DeviceGlassbreakConfiguration] data type class, use Gson for serialization/deserilization
 */

data class DeviceGlassbreakConfiguration(
    @SerializedName("active_from")
    private val activeFrom: Date?,
    @SerializedName("active_until")
    private val activeUntil: Date?,
)
