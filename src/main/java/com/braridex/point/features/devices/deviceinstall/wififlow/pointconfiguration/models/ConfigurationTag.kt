/*
 * Maps each TLV tag byte of the access-point protocol to a name, grouped by stage: session and
 * device info, scan, Wi-Fi join, enroll, then end of exchange.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

/**
 * Tags of the TLV records (tag byte, length byte, data) exchanged with the sensor over its Wi-Fi
 * access point. [value] is the tag byte; END (0) also pads an encrypted block and ends parsing.
 */
enum class ConfigurationTag(val value: Int) {
    /**
     * Values run without gaps from 0x00 to 0x21, so each ordinal currently equals its value;
     * inserting an entry anywhere but the end, or skipping a value, breaks that match.
     */
    END(0x00),
    ACK(0x01),

    // Session set-up and device info
    SESSION_RESPONSE_NONCE(0x02),
    CONFIG_TAG_WLAN_COUNTRY_CODE(0x03),
    DIAGNOSTIC_MESSAGE_SUPPORT(0x04),
    DEVICE_INFO_SUPPORT(0x05),
    MAC(0x06),
    FW_VERSION(0x07),
    HW_REV(0x08),
    DIAGNOSTICS(0x09),

    // Wi-Fi scan
    START_SSIDSCAN(0x0a),
    AP_SSID(0x0b),
    AP_SSID_WITH_SECURITY(0x0c),
    AP_SSID_WITH_SECURITY_AND_BSSID(0x0d),
    AP_SSID_END(0x0e),

    // Wi-Fi join
    SSID(0x0f),
    PASSPHRASE(0x10),
    SECURITY_MODE(0x11),
    CONFIG_WRITE_NETWORK_CONFIGURATION_SUCCESS(0x12),
    WRITE_NETWORK_CONFIGURATION_FAILURE(0x13),
    WIFI_JOIN_SUCCESS(0x14),
    CONFIG_JOIN_NETWORK_FAILURE(0x15),

    // Enroll
    ENROLL_TOKEN(0x16),
    BACKEND_HOSTNAME(0x17),
    ENROLL_WRITE_CONFIGURATION_SUCCESS(0x18),
    ENROLL_STORE_SERVER_ERROR(0x19),
    ENROLL_CONFIG_JOIN_NETWORK_SUCCESS(0x1a),
    ENROLL_CONFIG_JOIN_NETWORK_ERROR(0x1b),
    ENROLL_CONNECT_TO_SERVER_SUCCESS(0x1c),
    ENROLL_CONNECT_TO_SERVER_ERROR(0x1d),
    ENROLL_SUCCESS(0x1e),
    SEND_INITIAL_HEARTBEAT_SUCCESS(0x1f),
    ENROLL_SEND_INITIAL_HEARTBEAT_ERROR(0x20),

    END_OF_EXCHANGE(0x21),
}
