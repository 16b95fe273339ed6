/*
 * Holds a tag, a declared length and the data bytes, exactly as given.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

class ConfigurationData(
    val tag: ConfigurationTag,
    val length: Int,
    val data: List<Byte>
)
