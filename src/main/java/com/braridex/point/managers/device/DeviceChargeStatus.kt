package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Whether the device is on its charger ("charge_status").
 */
enum class DeviceChargeStatus {
    @SerializedName("disconnected")
    DISCONNECTED,

    @SerializedName("connected_charging")
    CONNECTED_CHARGING,

    @SerializedName("connected_charged")
    CONNECTED_CHARGED,
}
