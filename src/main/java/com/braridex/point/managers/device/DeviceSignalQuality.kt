package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Wi-Fi signal quality, from the best to the worst ("wlan.signal_quality").
 */
enum class DeviceSignalQuality {
    @SerializedName("excellent")
    EXCELLENT,

    @SerializedName("good")
    GOOD,

    @SerializedName("fair")
    FAIR,

    @SerializedName("ok")
    OK,

    @SerializedName("weak")
    WEAK;

    companion object {
        /**
         * The quality of a network heard at [signalStrength] (RSSI in dBm, e.g. -55 is GOOD).
         */
        @JvmStatic
        fun fromSignalStrength(signalStrength: Int): DeviceSignalQuality = when {
            signalStrength >= -50 -> EXCELLENT
            signalStrength >= -60 -> GOOD
            signalStrength >= -67 -> FAIR
            signalStrength >= -75 -> OK
            else -> WEAK
        }
    }
}
