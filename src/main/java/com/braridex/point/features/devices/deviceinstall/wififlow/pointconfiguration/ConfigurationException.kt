package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

/**
 * Exception to be thrown if the configuration has an error
 *
 */
class ConfigurationException(val error: ConfigurationError): Exception()
