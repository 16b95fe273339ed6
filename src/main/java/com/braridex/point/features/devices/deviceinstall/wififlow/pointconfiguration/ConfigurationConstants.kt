package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

/**
 * Constants for the Point configuration.
 *
 */
class ConfigurationConstants
