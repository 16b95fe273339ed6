package com.braridex.point.features.devices.deviceinstall.wififlow.events

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError

/**
 * Event for the new device flow
 */
class InstallErrorEvent(val error: ConfigurationError)
