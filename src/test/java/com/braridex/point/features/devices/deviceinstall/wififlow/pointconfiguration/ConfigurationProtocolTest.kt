/*
 * Checks the device configuration protocol's serializer without any device. The tests cover a
 * round trip of tagged records through AES in CBC mode without padding, the packet header with its
 * flags, length and CRC check, decoding of a scanned Wi-Fi network entry, and the PBKDF2 key and
 * hex helpers. The serializer's encrypt and decrypt ciphers are set from outside and kept across
 * calls, so the order of packets through them matters.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers.joinBytes
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationData
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationTag
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DefaultConfigurationPacket
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ConfigurationProtocolTest {
    /**
     * Builds an AES-CBC cipher without padding whose 16-byte key repeats one byte. With NoPadding,
     * every input must be a whole number of 16-byte blocks.
     */
    private fun cipher(mode: Int, key: Byte) = Cipher.getInstance("AES/CBC/NoPadding").apply {
        init(mode, SecretKeySpec(ByteArray(16) { key }, "AES"), IvParameterSpec(ByteArray(16)))
    }

    @Test
    fun recordsSurviveEncryptAndDecryptAcrossPackets() {
        val serializer = ConfigurationSerializer().apply {
            // Both ciphers share the key and IV, so what one encrypts the other can decrypt.
            encryptCipher = cipher(Cipher.ENCRYPT_MODE, 7)
            decryptCipher = cipher(Cipher.DECRYPT_MODE, 7)
        }
        val ssid = "Home".toByteArray().toList()
        val first = serializer.encrypt(listOf(ConfigurationData(ConfigurationTag.SSID, ssid.size, ssid), ConfigurationData(ConfigurationTag.ACK, 0, emptyList())))
        // Two records carrying a four-byte SSID fit in a single 16-byte block.
        assertEquals(16, first.size)
        val decoded = serializer.decrypt(first)
        assertEquals(listOf(ConfigurationTag.SSID, ConfigurationTag.ACK), decoded.map { it.tag })
        assertEquals("Home", String(decoded[0].data.toByteArray()))
        // The cipher stream goes on: a second packet decrypts after the first.
        val second = serializer.encrypt(listOf(ConfigurationData(ConfigurationTag.END_OF_EXCHANGE, 0, emptyList())))
        assertEquals(listOf(ConfigurationTag.END_OF_EXCHANGE), serializer.decrypt(second).map { it.tag })
    }

    @Test
    fun packetHeaderCarriesFlagsLengthAndCrc() {
        val body = listOf<Byte>(1, 2, 3, 4)
        val bytes = NonceConfigurationPacket(0x04030201u).encode()
        // Reads the first two bytes as a little-endian 16-bit value: flag 0x4000 in the high bits
        // and length 10 in the low bits.
        assertEquals(0x4000 or 10, (bytes[0].toInt() and 0xff) or ((bytes[1].toInt() and 0xff) shl 8))
        val packet = ConfigurationSerializer.decodePacket(bytes)
        // The nonce 0x04030201 is encoded little-endian as the bytes 1, 2, 3, 4, which come back
        // as the packet's tail.
        assertEquals(body, packet.tail)
        // Changing byte 9 must make decoding fail with InvalidCRC rather than return a packet.
        val corrupted = bytes.toMutableList().apply { this[9] = 9 }
        assertEquals(
            ConfigurationSerializerException.InvalidCRC::class,
            runCatching { ConfigurationSerializer.decodePacket(corrupted) }.exceptionOrNull()!!::class,
        )
        // Rebuilding a default packet from the same flags, device id and tail must reproduce the
        // encoded bytes exactly.
        assertEquals(bytes, DefaultConfigurationPacket(0x4000, packet.deviceId, arrayListOf(), body).toBytes())
    }

    @Test
    fun scannedNetworkFieldsAndHexRendering() {
        // channel 6 (LE), rssi -60, data rate 54, security WPA2 mixed, bssid, ssid
        val data = listOf<Byte>(6, 0, (-60).toByte(), 54, WiFiSecurityMode.WPA2_MIXED.value.toByte(), 0, 0x1a, -1, 2, 3, 4) +
            "Cafe".toByteArray().toList()
        // The channel bytes 6, 0 read as 6, and the signed byte -60 stays negative as the RSSI.
        val network = ConfigurationSerializer.decodeWiFiNetwork(data, hasPrivacy = true, hasBssid = true)!!
        assertEquals(6, network.channel)
        assertEquals(-60, network.rssi)
        assertEquals(WiFiSecurityMode.WPA2_MIXED, network.security)
        // The six BSSID bytes render as two lowercase hex digits each, with -1 becoming ff.
        assertEquals("001aff020304", network.bssid)
        assertEquals("Cafe", network.ssid)
        // The first 11 bytes hold every fixed field but no SSID, and decoding them returns null.
        assertNull(ConfigurationSerializer.decodeWiFiNetwork(data.take(11), hasPrivacy = true, hasBssid = true))
        // The WPA key is the 64 hex digits of the PBKDF2 key.
        val psk = String(ConfigurationSerializer.deriveKey("IEEE", "password").toByteArray())
        assertEquals("f42c6fc52df0ebef9ebb4b90b38a5f902e83fe1b135a70e23aed762e9710a12e", psk)
        // joinBytes writes 10 as 0a and -1 as ff, padding each byte to two digits.
        assertEquals("0aff", byteArrayOf(10, -1).joinBytes())
    }
}
