package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Window-break detection listening ("listening_mode"): always on, or at intervals.
 */
enum class DeviceListeningMode {
    @SerializedName("on")
    ON,

    @SerializedName("interval")
    INTERVAL,
}
