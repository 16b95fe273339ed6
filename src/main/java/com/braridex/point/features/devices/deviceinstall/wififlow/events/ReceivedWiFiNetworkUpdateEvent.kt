package com.braridex.point.features.devices.deviceinstall.wififlow.events

/**
 * Event for the new device flow
 */
class ReceivedWiFiNetworkUpdateEvent
