package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork

/**
 * This sealed class contains configuration tasks.
 */
sealed class ConfigurationTask {
    /**
     * @property regulatoryRadioDomain identifier of the regulatory radio domain.
     *
     * This task initiate communication with device.
     */
    data class InitCommunication(val regulatoryRadioDomain: String) : ConfigurationTask()

    /**
     * This task request list of visible networks.
     */
    object RequestSsidList : ConfigurationTask()

    /**
     * @property network WiFi network selected by user.
     * @property passphrase WiFi network passphrase.
     *
     * This task initiates the connection on selected WiFi network.
     */
    class ConnectToWiFi(val network: WiFiNetwork, val passphrase: String) : ConfigurationTask()

    /**
     * @property accessToken An access token used to authorize device enrollment.
     * @property hostName Device hostname.
     *
     * This task start the enroll connection.
     */
    class Enroll(val accessToken: String?, val hostName: String) : ConfigurationTask()

    /**
     * This task closes configuration.
     */
    object CloseConfiguration : ConfigurationTask()

    /**
     * This task configures a P1 device.
     */
    class ConfigureP1(
        val accessToken: String?,
        val username: String?,
        val password: String?,
        val hostName: String
    ) : ConfigurationTask()
}
