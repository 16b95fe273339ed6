/*
 * Encrypts the joined fields as one RSA block and returns the ciphertext inside a
 * P1ConfigurationPacket.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationPacket
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.P1ConfigurationPacket
import java.security.PublicKey
import javax.crypto.Cipher

/**
 * Builds the one packet that configures a Point 1: token, user name, password and host, each
 * UTF-8 and separated by a zero byte, encrypted with the firmware's RSA key.
 */
class P1ConfigurationSerializer(private val publicKey: PublicKey) {
    internal fun serialize(accessToken: String?, username: String?, password: String?, hostName: String): ConfigurationPacket {
        // Null fields become empty, so positions hold: token "t", a null user, password "p" and
        // host "h" give t, NUL, NUL, p, NUL, h.
        val plain = listOf(accessToken, username, password, hostName).joinToString("\u0000") { it.orEmpty() }
        val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
        // PKCS#1 padding caps the UTF-8 input at the key size minus 11 bytes, which is 245 bytes
        // for a 2048-bit key; a new Cipher per call shares no state.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return P1ConfigurationPacket().apply { bytes = cipher.doFinal(plain.toByteArray(Charsets.UTF_8)).toList() }
    }
}
