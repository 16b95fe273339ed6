package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers.joinBytes
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationData
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationTag
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DefaultConfigurationPacket
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.PointDiagnostic
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode

import java.util.Date
import java.util.zip.CRC32

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

import timber.log.Timber

/**
 * Parses configuration packets and data received from the Point.
 */
class ConfigurationSerializer {
    /**
     * Both ciphers must be set before use; decrypt throws DecryptorNotInitialized while decryptor
     * is null.
     */
    var encryptCipher: Cipher? = null
    var decryptCipher: Cipher? = null

    @Throws(ConfigurationSerializerException::class)
    fun decrypt(data: List<Byte>): ArrayList<ConfigurationData> {
        val decryptor = decryptCipher ?: throw ConfigurationSerializerException.DecryptorNotInitialized()
        // Uses update, not doFinal, so the cipher keeps its state across calls and decrypts a
        // continuing stream.
        var bytes_ : List<Byte> = decryptor.update(data.toByteArray()).asList()
        // The decrypted data in this case is an ArrayList of objects of the format: TAG + LENGTH + DATA
        val responses = ArrayList<ConfigurationData>()
        // Each record needs at least a tag byte and a length byte; a trailing single byte is
        // ignored.
        while (bytes_.size >= 2) {
            var index = 0
            val tag = bytes_[index]
            index += 1
            // Length is one unsigned byte, so a payload holds 0 to 255 bytes.
            val length = bytes_[index].toUByte().toInt()
            index += 1

            Timber.e("Parse tag $tag with payload length $length")

            // A truncated record ends parsing and returns what was read so far instead of reading
            // past the buffer.
            if (length > bytes_.size - index) {
                Timber.e("Payload length $length exceeds remaining data, stopping")
                return responses
            }

            // Tags with no matching ConfigurationTag are skipped, but their payload is still
            // stepped over below.
            ConfigurationTag.values()
                .filter{ it.value == tag.toUByte().toInt() }
                .firstOrNull()?.let { observer ->
                    if (observer == ConfigurationTag.END) {
                        Timber.e("Found an END tag, stopping")
                        return responses
                    }
                    Timber.e("Parsed tag ${observer}")
                    // The payload is a view into bytes_, taken before bytes_ is replaced.
                    responses.add(ConfigurationData(observer, length, bytes_.subList(index, index+length)))
                }
                index += length
                // Example: tag, length 3, three payload bytes gives index 5, so the next record
                // starts at byte 5.
                bytes_ = bytes_.drop(index)
        }
        return responses
    }

    /**
     * Writes the records as tag, length, data, pads them with END tags to whole 16-byte blocks
     * and encrypts them, continuing the stream of earlier packets.
     */
    @Throws(ConfigurationSerializerException::class)
    fun encrypt(data: List<ConfigurationData>): List<Byte> {
        val encryptor = encryptCipher ?: throw ConfigurationSerializerException.EncryptorNotInitialized()
        val bytes = ArrayList<Byte>()
        data.forEach {
            bytes.add(it.tag.value.toByte())
            bytes.add(it.length.toByte())
            bytes.addAll(it.data)
        }
        while (bytes.size % 16 != 0) {
            bytes.add(ConfigurationTag.END.value.toByte())
        }
        return encryptor.update(bytes.toByteArray())?.asList() ?: emptyList()
    }

    companion object {
        fun parseDiagnostic(data: List<Byte>): PointDiagnostic  {
            // Text before the first colon is the code, the rest the message; with no colon the
            // code stays "none".
            var responseString = String(data.toByteArray(), Charsets.UTF_8)
            var code = "none"
            if (responseString.contains(":")) {
                val index = responseString.indexOf(":")
                code = responseString.substring(0, index)
                responseString = responseString.substring(index+1)
            }
            return PointDiagnostic(code, responseString, Date())
        }

        /**
         * Little-endian; for example bytes 01 02 00 00 give 513. Any other size than 4 returns
         * null.
         */
        fun decodeInt(bytes: List<Byte>): Int? {
            if (bytes.size != 4) {
                return null
            }
            return (bytes[0].toUByte().toInt()) or
                    (bytes[1].toUByte().toInt() shl 8) or
                    (bytes[2].toUByte().toInt() shl 16) or
                    (bytes[3].toUByte().toInt() shl 24)
        }

        @Throws(ConfigurationSerializerException::class)
        fun decodePacket(data: List<Byte>): DefaultConfigurationPacket {
            // Parse header
            val raw_flags = (data[0].toUByte().toInt()) or
                    (data[1].toUByte().toInt() shl 8)
            // Header packs a 4-bit flag field above a 12-bit length; for example 0x3005 gives
            // flags 3 and length 5.
            val flags = raw_flags shr 12
            val length = raw_flags and 0xfff
            Timber.e("Flags %d length %d", flags, length)

            // Parse the expected CRC from the header
            val sequenceNumber = (data[2].toUByte().toLong()) or
                    (data[3].toUByte().toLong() shl 8) or
                    (data[4].toUByte().toLong() shl 16) or
                    (data[5].toUByte().toLong() shl 24)

            // Bytes 2 to 5 hold a little-endian CRC32 of everything after the 6-byte header; the
            // header length field is not checked against it.
            val packetData = data.subList(6, data.size)

            // Calculate and check the CRC
            val crc32 = CRC32()
            crc32.update(packetData.toByteArray())
            val checksum = crc32.value

            val crc322 = CRC32()
            crc322.update(packetData.toByteArray())
            if (sequenceNumber != crc322.value) {
                Timber.d("Invalid CRC")
                throw ConfigurationSerializerException.InvalidCRC()
            }

            // The CRC value is stored as the packet's sequence number.
            return DefaultConfigurationPacket(flags, sequenceNumber, arrayListOf(), packetData)
        }

        fun decodeWiFiNetwork(bytes: List<Byte>, hasPrivacy: Boolean, hasBssid: Boolean): WiFiNetwork? {
            // Minimum sizes are channel, RSSI and one more byte (4), plus a security byte (5),
            // plus a 6-byte BSSID (11, or 10 without the security byte); the SSID must add at
            // least one byte.
            if ((hasPrivacy && hasBssid && bytes.size <= 11) ||
                (!hasPrivacy && hasBssid && bytes.size <= 10) ||
                (hasPrivacy && bytes.size <= 5) ||
                (!hasPrivacy && bytes.size <= 4)) {
                return null
            }

            val channel = (bytes[0].toUByte().toInt() or (bytes[1].toUByte().toInt() shl 8)).toInt()
            val rssi = bytes[2].toInt()
            val mii = bytes[3].toUByte().toInt()

            val securityMode = if (hasPrivacy) {
                val tag = bytes[4].toUByte().toInt()
                WiFiSecurityMode.values()
                    .filter{ it.value == tag }
                    .firstOrNull()
            } else { null }

            val bssid = if (hasBssid) {
                // The BSSID's 6 bytes follow the security byte when there is one (bytes 5 to 10),
                // else they start at byte 4.
                val bssidStart = if (hasPrivacy) 5 else 4
                bytes.subList(bssidStart, bssidStart + 6).toByteArray().joinBytes()
            } else { null }

            var ssidStart = 4
            if (hasPrivacy) { ssidStart += 1 }
            if (hasBssid) { ssidStart += 6 }

            // Example: privacy and BSSID set puts the SSID at byte 11 through the end.
            val ssid = String(bytes.subList(ssidStart, bytes.size).toByteArray(), Charsets.UTF_8)
            return WiFiNetwork(rssi, channel, mii, securityMode, bssid, ssid)
        }

        /**
         * Repeats the data once for each key index 0 to 3, each copy prefixed by the index and the data length.
         */
        fun buildHeader(data: List<Byte>): List<Byte> =
            listOf(0.toByte(), 1.toByte(), 2.toByte(), 3.toByte()).fold(emptyList()) { acc, i ->
                val accAppendedValue = acc + i
                // The length is stored in one byte, so data longer than 255 bytes wraps.
                val withDataLength = accAppendedValue + data.size.toByte()
                withDataLength + data
            }

        /**
         * Accepts 5 or 13 characters as ASCII, or 10 or 26 hex characters; any other length, or
         * invalid hex, returns null.
         */
        fun parseInput(required: String): List<Byte>? =
            if (required.count() == 5 || required.count() == 13) {
                // ASCII
                buildHeader(required.toByteArray(Charsets.UTF_8).toList())
            } else if (required.count() == 10 || required.count() == 26) {
                // WEP (hex) or 128-bit
                try {
                    // Two hex characters per byte, so 26 characters give 13 bytes.
                    val parsed = ByteArray(required.count() / 2)
                    for (i in parsed.indices) {
                        parsed[i] = required.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                    }
                    buildHeader(parsed.toList())
                } catch (e: Exception) {
                    null
                }
            } else null

        /**
         * Derives a 256-bit PBKDF2 key from the passphrase, salted with the network name,
         * and returns the bytes of its joined string form.
         * @param ssid The network name.
         * @param passphrase The network password.
         */
        fun deriveKey(ssid: String, passphrase: String): List<Byte> {
            val keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // 4096 iterations and a 256-bit output, giving 32 key bytes before joining.
            val spec = PBEKeySpec(passphrase.toCharArray(), ssid.toByteArray(), 4096, 256)
            val byteArray = keyFactory.generateSecret(spec).encoded
            return byteArray.joinBytes().toByteArray().asList()
        }
    }
}
