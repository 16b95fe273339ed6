/*
 * Gives the network lists one view over both kinds of scanned item, Wi-Fi and mesh: a label, a
 * minimum password length, a key and a signal strength. Each function is an exhaustive when over
 * the two item types.
 */
package com.braridex.point.features.devices.deviceinstall

import com.braridex.app_point.AppPoint
import com.braridex.violetta.ViolettaNetworkItem

/** What the network lists show: a Wi-Fi network's name, or a mesh network's id. */
fun ViolettaNetworkItem.displayName(): String = when (this) {
    is ViolettaNetworkItem.ViolettaWlanItem -> ssid
    is ViolettaNetworkItem.ViolettaBurstMeshItem -> "Mesh $networkId"
}

/**
 * Shortest password the network accepts: none for an open or mesh network, 5 characters for WEP,
 * 8 for WPA.
 */
fun ViolettaNetworkItem.minPasswordLength(): Int? = when (this) {
    is ViolettaNetworkItem.ViolettaBurstMeshItem -> 0
    is ViolettaNetworkItem.ViolettaWlanItem -> when (security) {
        AppPoint.NetcfgRequest.NetcfgSecurity.OPEN -> 0
        // Any security value other than OPEN and WEP_PSK falls to the else branch, so a security
        // mode without its own branch needs 8 characters.
        AppPoint.NetcfgRequest.NetcfgSecurity.WEP_PSK -> 5
        else -> 8
    }
}

/** Tells networks apart in a list: a Wi-Fi network's BSSID, or a mesh network's id. */
fun ViolettaNetworkItem.networkId(): String = when (this) {
    is ViolettaNetworkItem.ViolettaWlanItem -> bssid
    is ViolettaNetworkItem.ViolettaBurstMeshItem -> networkId.toString()
}

/** The RSSI the device heard the network at, in dBm. */
fun ViolettaNetworkItem.signalStrength(): Int = when (this) {
    is ViolettaNetworkItem.ViolettaWlanItem -> rssi
    is ViolettaNetworkItem.ViolettaBurstMeshItem -> rssi
}
