package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork

object WiFiNetworkRssiComparator : Comparator<WiFiNetwork> {
    /**
     * Ascending by rssi, so the weakest signal sorts first; for example, -80 comes before -40.
     */
    override fun compare(lhs: WiFiNetwork, rhs: WiFiNetwork): Int {
        return compareValues(lhs.rssi, rhs.rssi)
    }
}
