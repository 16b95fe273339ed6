package com.braridex.point.features.devices.deviceinstall.wififlow.events

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationStatus

/**
 * Event for the new device flow
 */
class InstallUpdateEvent(val status: ConfigurationStatus)
