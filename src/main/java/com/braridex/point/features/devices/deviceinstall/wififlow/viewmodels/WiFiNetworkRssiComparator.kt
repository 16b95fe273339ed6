package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork

object WiFiNetworkRssiComparator : Comparator<WiFiNetwork> {
    /**
     * Descending by rssi, so the strongest signal sorts first; for example, -40 comes before -80.
     */
    override fun compare(lhs: WiFiNetwork, rhs: WiFiNetwork): Int {
        return compareValues(rhs.rssi, lhs.rssi)
    }
}
