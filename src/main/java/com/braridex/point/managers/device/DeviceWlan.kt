/*
 * Holds a device's WLAN signal quality from the JSON signal_quality key, which may be null.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

data class DeviceWlan(
    @SerializedName("signal_quality")
    val signalQuality: DeviceSignalQuality?,
)
