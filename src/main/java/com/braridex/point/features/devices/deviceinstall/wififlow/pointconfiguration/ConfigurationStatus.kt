package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType

/**
 * This sealed class represents result of configuration tasks.
 */
sealed class ConfigurationStatus {
    /**
     * @property deviceType represents type of the configured device.
     *
     * Event for initialized communication task.
     */
    class CommunicationInitialized(val deviceType: DeviceType) : ConfigurationStatus()

    /**
     * Event when we successfully connected to server.
     */
    object ConnectedToServer : ConfigurationStatus()

    /**
     * Event for fetching visible networks task.
     */
    object UpdatedSsidList : ConfigurationStatus()

    /**
     * Event when ssid scanning has finished.
     */
    object SsidScanDone : ConfigurationStatus()

    /**
     * Event when wifi has connected.
     */
    object WifiConnected: ConfigurationStatus()

    /**
     * @property value represents result of enroll task.
     *
     * Event when enroll connection finished successfully.
     */
    class EnrollSuccess(val value: String?) : ConfigurationStatus()

    /**
     * Event for enroll wifi connection.
     */
    object EnrollWifiConnected : ConfigurationStatus()

    /**
     * Event when the initial heartbeat has been sent.
     */
    object InitialHeartbeatSent : ConfigurationStatus()

    /**
     * Emitted once the device's IP address is known.
     */
    object HasPointIp : ConfigurationStatus()

    /**
     * Event when configuration connection closed/finished.
     */
    object CommunicationClosed : ConfigurationStatus()

    /**
     * Marks that the WiFi settings were saved on the device, separate from the host settings
     * below.
     */
    object WifiConfigurationStored: ConfigurationStatus()
    /**
     * Marks that the host settings were saved on the device; kept apart from the WiFi event so
     * each store can be reported on its own.
     */
    object HostConfigurationStored: ConfigurationStatus()

    /**
     * The Point 1 configuration packet got no reply within the retry limit.
     */
    object SendingUserInfoTimeout : ConfigurationStatus()
}
