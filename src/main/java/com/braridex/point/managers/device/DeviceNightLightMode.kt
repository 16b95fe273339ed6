package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Night light setting ("nightlight_mode"): on between nightlight_start_at and nightlight_end_at, or off.
 */
enum class DeviceNightLightMode {
    @SerializedName("time_based")
    TIME_BASED,

    @SerializedName("off")
    OFF,
}
