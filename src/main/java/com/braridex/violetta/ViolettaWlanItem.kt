/*
 * Holds one WLAN entry's SSID, BSSID, AppPoint security type and RSSI.
 */
package com.braridex.violetta

import com.braridex.app_point.AppPoint

data class ViolettaWlanItem(val ssid: String, val bssid: String, val security: AppPoint.NetcfgRequest.NetcfgSecurity, val rssi: Int)
