// Stands in for a sensor in its set-up mode, reached over its Wi-Fi access point "Point
// Configuration": it listens on UDP port 5555 of 127.0.0.1 (the access point's gateway,
// which the phone's Wi-Fi, Robolectric's shadow, reports) and answers the configuration protocol as
// the app's pointconfiguration/ implements it: 6-byte header (u16 LE flags<<12 | length, u32 LE
// CRC32 of the body), the first packet's RSA-encrypted nonce (the private key of the app's
// res/raw/cert_point_firmware, point-firmware-key.pem beside this file), then AES-128-CBC streams
// both ways (IV 0) over tag-length-value records. It scans from the networks it holds, joins one
// when the WPA key (PBKDF2 of the password, salt the SSID) matches, and on enroll registers itself
// with the backend host the app gives it (POST vx/devices/enroll with the enroll token).
package sensor

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationTag
import com.google.gson.JsonObject
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.zip.CRC32
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/** A network the sensor sees: its name, WPA2 password, signal, channel and BSSID. */
class SensorNetwork(val ssid: String, val password: String, val rssi: Int = -50, val channel: Int = 6, val bssid: ByteArray = byteArrayOf(0x02, 0x11, 0x22, 0x33, 0x44, 0x55))

class AccessPointSensor(
    val networks: List<SensorNetwork>,
    val mac: ByteArray = byteArrayOf(0x02, 0x00, 0x5e, 0x10, 0x20, 0x30),
    val hardwareRevision: Int = 120,
    val firmwareVersion: Int = 300,
    port: Int = 5555,
    /** False: once enrolled it leaves its access point for the home's Wi-Fi without a word (a lost link). */
    val answersEnroll: Boolean = true,
) {
    private val socket = DatagramSocket(null).also { socket ->
        // One sensor in set-up mode at a time on this machine: one started beside another waits for the port.
        val end = System.currentTimeMillis() + 300_000
        while (true) {
            try { socket.bind(InetSocketAddress("127.0.0.1", port)); break } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }
    private val privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(
        File("stubs/sensor/point-firmware-key.pem").readText().replace(Regex("-----[A-Z ]+-----"), ""))))
    private var decrypt: Cipher? = null
    private var encrypt: Cipher? = null
    private var lastCrc = -1L
    private var lastReply: ByteArray? = null
    /** The network it joined, once the app configured one. */
    @Volatile var joined: SensorNetwork? = null
        private set

    /** The device id it enrolled as (its MAC in hex), once enrolled. */
    @Volatile var enrolledDeviceId: String? = null
    /** Set when the app ended the exchange. */
    @Volatile var closed = false

    private val listener = thread(isDaemon = true, name = "access-point-sensor") {
        val buffer = ByteArray(4096)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try { socket.receive(packet) } catch (e: Exception) { break }
            val reply = handle(buffer.copyOf(packet.length)) ?: continue
            socket.send(DatagramPacket(reply, reply.size, packet.socketAddress))
        }
    }

    fun stop() = socket.close()

    /** One packet from the app; the reply's bytes, or null for none. */
    private fun handle(bytes: ByteArray): ByteArray? {
        if (bytes.size < 6) return null
        val flags = ((bytes[0].toInt() and 0xff) or ((bytes[1].toInt() and 0xff) shl 8)) shr 12
        val body = bytes.copyOfRange(6, bytes.size)
        val crc = CRC32().apply { update(body) }.value
        if (crc != le32(bytes, 2).toLong() and 0xffffffffL) return null
        // The app resends a packet until a reply comes: a repeat gets the same reply again.
        if (crc == lastCrc) return lastReply
        val records = when (flags) {
            0x7 -> {
                val nonce = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, privateKey) }.doFinal(body, 0, 256)
                decrypt = aes(Cipher.DECRYPT_MODE, nonce)
                read(decrypt!!.update(body, 256, body.size - 256))
            }
            0x6 -> read(decrypt?.update(body) ?: return null)
            else -> return null // the nonce packet of a waiting task asks nothing
        }
        lastCrc = crc
        val answer = answer(records)
        lastReply = answer?.let { packet(write(it)) }
        return lastReply
    }

    private fun answer(records: List<Pair<ConfigurationTag, ByteArray>>): List<Pair<ConfigurationTag, ByteArray>>? {
        val tags = records.toMap()
        return when {
            ConfigurationTag.SESSION_RESPONSE_NONCE in tags -> {
                encrypt = aes(Cipher.ENCRYPT_MODE, tags.getValue(ConfigurationTag.SESSION_RESPONSE_NONCE))
                listOf(ConfigurationTag.MAC to mac, ConfigurationTag.FW_VERSION to int32(firmwareVersion), ConfigurationTag.HW_REV to int32(hardwareRevision))
            }
            ConfigurationTag.START_SSIDSCAN in tags -> networks.map { n ->
                // channel u16 LE, rssi, data rate, security (WPA2 mixed), bssid, ssid
                ConfigurationTag.AP_SSID_WITH_SECURITY_AND_BSSID to byteArrayOf(n.channel.toByte(), 0, n.rssi.toByte(), 54, WPA2_MIXED) + n.bssid + n.ssid.toByteArray()
            } + (ConfigurationTag.AP_SSID_END to ByteArray(0))
            ConfigurationTag.SSID in tags -> {
                val network = networks.firstOrNull { it.ssid == String(tags.getValue(ConfigurationTag.SSID)) }
                // No Wi-Fi association happens here: the join succeeds only when the passphrase
                // matches the derived key, so nothing tests a real network's reachability or
                // signal.
                if (network != null && String(tags[ConfigurationTag.PASSPHRASE] ?: ByteArray(0)) == wpaKey(network)) {
                    joined = network
                    listOf(ConfigurationTag.CONFIG_WRITE_NETWORK_CONFIGURATION_SUCCESS to ByteArray(0), ConfigurationTag.WIFI_JOIN_SUCCESS to ByteArray(0))
                } else {
                    listOf(ConfigurationTag.CONFIG_JOIN_NETWORK_FAILURE to int32(WRONG_CREDENTIALS))
                }
            }
            ConfigurationTag.ENROLL_TOKEN in tags -> {
                if (joined == null) return listOf(ConfigurationTag.ENROLL_CONFIG_JOIN_NETWORK_ERROR to int32(WRONG_CREDENTIALS))
                val deviceId = mac.joinToString("") { "%02x".format(it) }
                val enrolled = runCatching {
                    enroll(String(tags.getValue(ConfigurationTag.BACKEND_HOSTNAME)), String(tags.getValue(ConfigurationTag.ENROLL_TOKEN)), deviceId)
                }.getOrDefault(false)
                if (!enrolled) return listOf(ConfigurationTag.ENROLL_CONNECT_TO_SERVER_ERROR to ByteArray(0))
                enrolledDeviceId = deviceId
                if (!answersEnroll) { socket.close(); return null }
                listOf(ConfigurationTag.ENROLL_WRITE_CONFIGURATION_SUCCESS to ByteArray(0), ConfigurationTag.ENROLL_CONNECT_TO_SERVER_SUCCESS to ByteArray(0),
                    ConfigurationTag.ENROLL_SUCCESS to deviceId.toByteArray(), ConfigurationTag.SEND_INITIAL_HEARTBEAT_SUCCESS to ByteArray(0))
            }
            // Nothing more to tell: an empty packet (padding only) ends the app's resending.
            ConfigurationTag.END_OF_EXCHANGE in tags -> { closed = true; emptyList() }
            else -> emptyList()
        }
    }

    /** Registers with the backend as a sensor does: its id, hardware and MAC, with the app's token. */
    private fun enroll(host: String, token: String, deviceId: String): Boolean {
        val connection = URL("http://$host/vx/devices/enroll").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val body = JsonObject().apply {
            addProperty("enroll_token", token); addProperty("device_id", deviceId)
            addProperty("hardware_version", hardwareRevision); addProperty("mac", deviceId)
        }
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return connection.responseCode in 200..299
    }

    private fun wpaKey(network: SensorNetwork): String {
        val spec = PBEKeySpec(network.password.toCharArray(), network.ssid.toByteArray(), 4096, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded.joinToString("") { "%02x".format(it) }
    }

    private fun packet(body: ByteArray): ByteArray {
        val crc = CRC32().apply { update(body) }.value.toInt()
        val word = (0x6 shl 12) or (6 + body.size)
        return byteArrayOf(word.toByte(), (word shr 8).toByte()) + int32(crc) + body
    }

    private fun write(records: List<Pair<ConfigurationTag, ByteArray>>): ByteArray {
        var plain = records.fold(ByteArray(0)) { acc, (tag, data) -> acc + byteArrayOf(tag.value.toByte(), data.size.toByte()) + data }
        plain += ByteArray(if (plain.isEmpty()) 16 else (16 - plain.size % 16) % 16) // END tags pad the block
        return encrypt!!.update(plain)
    }

    private fun read(plain: ByteArray): List<Pair<ConfigurationTag, ByteArray>> {
        val records = mutableListOf<Pair<ConfigurationTag, ByteArray>>()
        var i = 0
        while (i + 2 <= plain.size && plain[i].toInt() != 0) {
            val length = plain[i + 1].toInt() and 0xff
            val tag = ConfigurationTag.values().firstOrNull { it.value == plain[i].toInt() and 0xff }
            if (tag != null) records += tag to plain.copyOfRange(i + 2, minOf(plain.size, i + 2 + length))
            i += 2 + length
        }
        return records
    }

    private fun aes(mode: Int, key: ByteArray) = Cipher.getInstance("AES/CBC/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(ByteArray(16))) }

    private fun int32(value: Int) = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte())

    private fun le32(bytes: ByteArray, at: Int) = (0..3).fold(0) { acc, i -> acc or ((bytes[at + i].toInt() and 0xff) shl (8 * i)) }

    companion object {
        /** The scan's security byte of WPA2 (mixed), as WiFiSecurityMode's value. */
        val WPA2_MIXED: Byte = 7
        /** The join-failure code of wrong credentials. */
        const val WRONG_CREDENTIALS = 1062
    }
}
