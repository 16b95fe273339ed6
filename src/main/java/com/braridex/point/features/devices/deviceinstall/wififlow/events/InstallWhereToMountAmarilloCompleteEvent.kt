package com.braridex.point.features.devices.deviceinstall.wififlow.events

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation

/**
 * Event for the new device flow
 */
class InstallWhereToMountAmarilloCompleteEvent(
    val location: DeviceLocation?
)
