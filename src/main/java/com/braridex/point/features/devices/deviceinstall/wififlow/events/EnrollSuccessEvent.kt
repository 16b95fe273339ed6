package com.braridex.point.features.devices.deviceinstall.wififlow.events

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType

/**
 * Event for the new device flow
 */
class EnrollSuccessEvent(val deviceType: DeviceType, val deviceId: String)
