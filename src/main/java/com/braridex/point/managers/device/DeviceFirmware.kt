package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * [DeviceFirmware] data type class, use Gson for serialization/deserilization
 */

data class DeviceFirmware(
    @SerializedName("installed")
    val installed: Int? = 201,
)
