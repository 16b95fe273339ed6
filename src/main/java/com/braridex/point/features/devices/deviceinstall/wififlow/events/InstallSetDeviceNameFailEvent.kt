package com.braridex.point.features.devices.deviceinstall.wififlow.events

/**
 * Event for the new device flow
 */
class InstallSetDeviceNameFailEvent(val cause: Throwable? = null)
