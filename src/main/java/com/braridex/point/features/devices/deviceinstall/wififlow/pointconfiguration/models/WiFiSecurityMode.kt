/*
 * Gives each Wi-Fi security kind three forms: Gson reads it from the SerializedName text, the
 * sensor protocol uses value and code, and pickers show label. For instance, the JSON text
 * "wpa2_aes" becomes WPA2_AES, with value and code 5, shown as "WPA2 AES".
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

import com.google.gson.annotations.SerializedName

/**
 * Wi-Fi security of a network. [value] is the security byte in the sensor's scan results,
 * [code] the byte sent to it in SECURITY_MODE, [label] the text shown in pickers.
 */
enum class WiFiSecurityMode(val value: Int, val code: Int, val label: String) {
    @SerializedName("open") OPEN(0, 0, "Open"),
    @SerializedName("wep") WEP(1, 1, "WEP"),
    @SerializedName("wpa_aes") WPA_AES(2, 2, "WPA AES"),
    @SerializedName("wpa_tkip") WPA_TKIP(3, 3, "WPA TKIP"),
    @SerializedName("wpa_mixed") WPA_MIXED(4, 4, "WPA Mixed"),
    @SerializedName("wpa2_aes") WPA2_AES(5, 5, "WPA2 AES"),
    @SerializedName("wpa2_tkip") WPA2_TKIP(6, 6, "WPA2 TKIP"),
    @SerializedName("wpa2_mixed") WPA2_MIXED(7, 7, "WPA2 Mixed");

    /** Spinners (ArrayAdapter) show the label. */
    override fun toString(): String = label
}
