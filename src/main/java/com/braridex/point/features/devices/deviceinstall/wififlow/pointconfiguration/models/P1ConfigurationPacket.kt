/*
 * Returns the bytes as assigned; reading them before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

internal class P1ConfigurationPacket() : ConfigurationPacket {
    lateinit var bytes: List<Byte>

    override fun toBytes(): List<Byte> {
        return this.bytes
    }
}
