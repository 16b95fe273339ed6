/*
 * Describes one Wi-Fi network (signal, channel, rate, security, BSSID and SSID) for Gson. The
 * Value-suffixed getters return the same fields. Identity rests only on SSID and BSSID.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

import com.google.gson.annotations.SerializedName

class WiFiNetwork(
    @SerializedName("rssi")
    val rssi: Int,
    @SerializedName("channel")
    val channel: Int,
    @SerializedName("data_rate")
    val dataRate: Int,
    @SerializedName("security_name")
    var security: WiFiSecurityMode?,
    @SerializedName("bssid")
    val bssid: String?,
    @SerializedName("ssid")
    val ssid: String
) {
    val rssiValue
        get () = this.rssi

    val channelValue
        get () = this.channel

    val dataRateValue
        get () = this.dataRate

    val securityValue
        get () = this.security

    val bssidValue
        get () = this.bssid

    val ssidValue
        get () = this.ssid

    override fun equals(other: Any?): Boolean {
        // A null bssid is treated as empty, so null and "" match; a non-WiFiNetwork argument
        // yields a null ssid, which never equals the non-null ssid.
        return ssid == (other as? WiFiNetwork)?.ssid && (bssid ?: "") == ((other as? WiFiNetwork)?.bssid ?: "")
    }

    override fun hashCode(): Int {
        // Hashes the same ssid-plus-bssid string that equals compares, so equal networks always
        // share a hash.
        return (ssid + (bssid ?: "")).hashCode()
    }

    override fun toString(): String {
        return "WiFiNetwork(rssi=$rssi, channel=$channel, dataRate=$dataRate, security=$security, bssid=$bssid, ssid=$ssid)"
    }


}
