/*
 * Network entries of two kinds under one sealed type, each with a signal strength in rssi, so a
 * when over an entry must handle both.
 */
package com.braridex.violetta

import com.braridex.app_point.AppPoint

sealed class ViolettaNetworkItem {
    /**
     * The security field uses the AppPoint network-configuration request's own security type.
     */
    data class ViolettaWlanItem(val ssid: String,
                                val bssid: String,
                                val security: AppPoint.NetcfgRequest.NetcfgSecurity,
                                val rssi: Int): ViolettaNetworkItem()
    data class ViolettaBurstMeshItem(val networkId: Int, val rssi: Int): ViolettaNetworkItem()
}
