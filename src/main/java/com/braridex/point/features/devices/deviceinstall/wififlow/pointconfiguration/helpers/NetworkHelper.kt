/*
 * Joins the device to an open Wi-Fi network by SSID and reports on the current connection. Every
 * call goes through the system WifiManager, which getWifiManager fetches from the activity's
 * application context each time. connectToSsid reuses a saved configuration when one matches and
 * otherwise adds a new one. isConnected, getCurrentSsid and wifiGatewayAddress read the live
 * connection and DHCP data.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

import com.braridex.point.features.devices.deviceinstall.wififlow.InstallActivity

import timber.log.Timber

internal class NetworkHelper(private val activity: InstallActivity) {
    fun connectToSsid(ssid: String): Boolean {
        try {
            Timber.d("Try to connect to ssid $ssid")
            // Saved SSIDs are stored inside double quotes, so the name is quoted before comparing;
            // the return inside forEach leaves connectToSsid at the first match.
            this.getWifiManager().configuredNetworks.forEach { config ->
                if (config.SSID == "\"" + ssid + "\"") {
                    // Bit 0 of allowedKeyManagement is WifiConfiguration.KeyMgmt.NONE, which marks
                    // the network as open with no key.
                    config.allowedKeyManagement.set(0)
                    // All three calls run before their results are combined, so a failed
                    // disconnect still lets enable and reconnect happen; the method returns true
                    // only if all three report success.
                    val result1 = this.getWifiManager().disconnect()
                    val result2 = this.getWifiManager().enableNetwork(config.networkId, true)
                    val result3 = this.getWifiManager().reconnect()
                    return result1 && result2 && result3
                }
            }

            val wifiConfig = WifiConfiguration().also {
                it.SSID = "\"" + ssid + "\""
                it.allowedKeyManagement.set(0)
            }
            // addNetwork returns -1 on failure, which falls through to return false.
            val netId: Int = this.getWifiManager().addNetwork(wifiConfig)
            if (netId != -1) {
                return this.getWifiManager().enableNetwork(netId, true)
            }
        } catch (exception: Exception) {
            // Any exception is logged with the SSID and turned into a false result.
            Timber.e(exception, ssid)
        }
        return false
    }

    fun isConnected(): Boolean {
        // COMPLETED means the supplicant has finished association and authentication; it does not
        // show whether an IP address was obtained.
        return this.getWifiManager().connectionInfo.supplicantState == SupplicantState.COMPLETED
    }

    fun getCurrentSsid(): String? {
        // Android reports the SSID wrapped in quotes, so every quote character is removed; null
        // passes through unchanged.
        return this.getWifiManager().connectionInfo.ssid?.replace("\"", "")
    }

    /**
     * The gateway of the current Wi-Fi network (the sensor's access point) as "a.b.c.d"; "0.0.0.0"
     * when it is not known yet.
     */
    val wifiGatewayAddress: String?
        get() {
            val gateway = getWifiManager().dhcpInfo?.gateway ?: return null
            // DhcpInfo holds the IPv4 address as an int with the first octet in the low byte.
            return (0..3).joinToString(".") { ((gateway shr (it * 8)) and 0xff).toString() }
        }

    fun getWifiManager(): WifiManager {
        return activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
}
