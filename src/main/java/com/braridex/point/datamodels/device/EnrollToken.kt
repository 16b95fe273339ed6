package com.braridex.point.datamodels.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import java.io.IOException
import java.util.Date

/**
 * A token used to enroll the device to the cloud.
 */
data class EnrollToken constructor(
    @SerializedName("enroll_token")
    val token: String,

    @SerializedName("expires_at")
    val expiresAt: Date?,

    @SerializedName("regulatory_radio_domain")
    val regulatoryRadioDomain: String?,

    @SerializedName("home_bssids")
    private val homeBssids: List<String>?,

    @SerializedName("home_bssid_limit")
    private val homeBssidLimit: Int?,

    @SerializedName("burst_mesh_network_id")
    val burstMeshNetworkId: UInt?,

    @SerializedName("burst_mesh_network_key")
    val burstMeshNetworkKey: String?
) {

    /**
     * Given the list of allowed home BSSIDs and its limit, we accept or reject the device
     * install for the given BSSID (commas and spaces are ignored)
     *
     * @param homeBssid            the home network BSSID
     * @return true if it is okay to continue, false otherwise
     */
    @Throws(IOException::class)
    fun isHomeBssidAllowed(homeBssid: String): Boolean {
        // Commas and spaces are stripped so formatted input matches the stored list, for example
        // "AA:BB, CC" becomes "AA:BBCC".
        val cleanedHomeBssid = homeBssid
            .filter { it != ',' && it != ' ' }
            .toString()
        // Without an allowed list there is nothing to enforce, so the install proceeds.
        val allowedHomeBssids = this.homeBssids ?: return true
        return homeBssidLimit
            ?.takeIf { it != 0 }
            ?.let {
                // A known BSSID always passes; a new one passes only while the list is below the
                // limit, so with limit 3 and 3 entries a fourth is rejected. A null or zero limit
                // means no limit.
                allowedHomeBssids.contains(cleanedHomeBssid) || allowedHomeBssids.size < it
            } ?: true
    }

    /**
     * Based on the config flow type, we decide when to reject the install when
     * the home BSSID limit is reached
     *
     * @param homeBssid  the home network BSSID
     * @param configType the type of config flow
     * @return true if it is okay to continue, false otherwise
     */
    fun isHomeBssidAllowedForConfig(
        homeBssid: String?,
        configType: ConfigurationType?,
    ): Boolean {
        // Only a network update skips the limit, since it is not a new install; a null flow type
        // or BSSID also passes.
        return when (configType) {
            null -> {
                true
            }
            is ConfigurationType.UpdateNetwork -> {
                true
            }
            else -> {
                if (homeBssid == null) {
                    true
                } else {
                    // This BSSID is compared as given, without the comma and space stripping done
                    // above.
                    val allowedHomeBssids = this.homeBssids ?: return true
                    return homeBssidLimit
                        ?.takeIf { it != 0 }
                        ?.let { allowedHomeBssids.contains(homeBssid) || allowedHomeBssids.size < it }
                        ?: true
                }
            }
        }
    }
}
