/*
 * Encodes a nonce as a DefaultConfigurationPacket: the body bytes come first, then a CRC32 over
 * that body, and toBytes flattens the header and body.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DefaultConfigurationPacket
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.toBytes
import java.util.zip.CRC32

/**
 * Unencrypted packet (flags 0x4) whose body is the nonce, 4 bytes little-endian. Sent while a
 * task waits for its packet, so that the sensor learns where the app listens.
 */
internal class NonceConfigurationPacket(private val nonce: UInt) {
    fun encode(): List<Byte> {
        // toInt keeps the bit pattern, so a nonce of 0xFFFFFFFFu becomes -1 before conversion.
        val body = nonce.toInt().toBytes()
        val crc = CRC32().apply { update(body.toByteArray()) }.value
        return DefaultConfigurationPacket(0x4000, crc, arrayListOf(), body).toBytes()
    }
}
