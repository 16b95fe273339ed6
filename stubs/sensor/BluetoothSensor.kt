// Stands in for a sensor in set-up mode reached over Bluetooth LE: a plain stand-in
// that advertises through Robolectric's Bluetooth shadows as the app's violetta library expects
// (manufacturer data of company 0x07E5, the unconfigured form: tag 0x02, hardware revision LE,
// serial), serves the violetta GATT service with its ctrl and data characteristics (no PSM
// characteristic, so the app talks GATT, not L2CAP), and answers each AppPoint.Request (protobuf
// lite, cut into fragments with a one-byte header: 1 last, 0 more) with the Response computed from
// it: device info, device logs, the proxied variable set, Wi-Fi scans from the networks it holds,
// the network configuration, and enroll, which joins the network when the password matches
// (else WRONG_WIFI_CREDENTIALS) and registers the sensor with the backend host the app names
// (POST vx/devices/enroll with the app's enroll token). Plugged into Ethernet, it reports its link
// and then its address, and enrolls over that. As an installed sensor (enrolledAs, its MAC) it
// advertises the normal form (its id, reconfigurable), and the heartbeat after a new configuration
// joins that network. With a modem (cellular) it powers up after the first status look, hands the
// cells it sees (config info), takes the settings the app got for them, registers on its operator
// when those name it and the cellular function is on, and enrolls over the cell. Requests it
// can't serve get NotSupported.
package sensor

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import com.braridex.app_point.AppPoint.CellularConfigInfoResponse
import com.braridex.app_point.AppPoint.CellularConfigSettingsResponse
import com.braridex.app_point.AppPoint.CellularInfoResponse
import com.braridex.app_point.AppPoint.CellularRegistrationStatus
import com.braridex.app_point.AppPoint.CellularSetFunctionResponse
import com.braridex.app_point.AppPoint.CellularStatusResponse
import com.braridex.app_point.AppPoint.DeviceInfoResponse
import com.braridex.app_point.AppPoint.DeviceLogEvent
import com.braridex.app_point.AppPoint.DeviceLogLevel
import com.braridex.app_point.AppPoint.DeviceLogResponse
import com.braridex.app_point.AppPoint.EnrollResponse
import com.braridex.app_point.AppPoint.EnrollStatus
import com.braridex.app_point.AppPoint.EthernetStatus
import com.braridex.app_point.AppPoint.NetcfgRequest
import com.braridex.app_point.AppPoint.NetcfgResponse
import com.braridex.app_point.AppPoint.NotSupported
import com.braridex.app_point.AppPoint.ProxyResponse
import com.braridex.app_point.AppPoint.Request
import com.braridex.app_point.AppPoint.RequestError
import com.braridex.app_point.AppPoint.Response
import com.braridex.app_point.AppPoint.VariableResponse
import com.braridex.app_point.AppPoint.WlanScanResponse
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class BluetoothSensor(
    private val networks: List<SensorNetwork>,
    private val hardwareRevision: Int = 210, // an Amarillo
    private val address: String = "D4:5A:10:00:00:01",
    /** Plugged into Ethernet: its first info shows the link, the later ones the address it got too. */
    private val ethernet: Boolean = false,
    /** The MAC of the installed device it is (hex, no separators): it advertises as enrolled and reconfigurable. */
    private val enrolledAs: String? = null,
    /** Has a modem (and no Wi-Fi to offer): it powers up, takes the cell settings for the cells it sees, registers, enrolls over them. */
    private val cellular: Boolean = false,
) {
    /** The id the backend gave it once enrolled. */
    var enrolledDeviceId: String? = enrolledAs
        private set

    /** The network it joined (the one enroll went over). */
    var joined: SensorNetwork? = null
        private set

    private val wlanMac = (enrolledAs ?: "d45a10000002").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    private val radio = Executors.newSingleThreadExecutor()
    private val incoming = ByteArrayOutputStream()
    private var configured: NetcfgRequest? = null
    private var infoReads = 0
    private var statusReads = 0
    private var cellFunction = true
    /** The cell settings the app handed over (from the cell-configuration server). */
    var cellSettings: String? = null
        private set
    private lateinit var gatt: BluetoothGatt
    private lateinit var app: BluetoothGattCallback

    init {
        val device = ShadowBluetoothDevice.newInstance(address)
        shadowOf(device).setGattConnectionInterceptor { connected(it) }
        val serial = byteArrayOf(0x53, 0x4e, 0x00, 0x00, 0x00, 0x01)
        val revision = byteArrayOf(hardwareRevision.toByte(), (hardwareRevision shr 8).toByte())
        // Unconfigured: tag 2, revision, serial; installed: tag 1, its id, flags (reconfigurable), revision, state.
        val mfg = if (enrolledAs == null) byteArrayOf(0x02) + revision + serial
        else byteArrayOf(0x01) + wlanMac + byteArrayOf(0x02) + revision + byteArrayOf(0, 0, 0, 0)
        val advertisement = byteArrayOf(0x02, 0x01, 0x06, (3 + mfg.size).toByte(), 0xff.toByte(), 0xe5.toByte(), 0x07) + mfg
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(
            ScanRecord::class.java, "parseFromBytes", ClassParameter.from(ByteArray::class.java, advertisement),
        )
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
        // The scan result is added once, with a fixed RSSI of -50 and the time of construction,
        // while a real peripheral keeps advertising and its measured signal varies.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, record, -50, System.nanoTime()))
    }

    fun stop() = radio.shutdownNow()

    /** The app connected: the service is there to discover; the link comes up from the sensor's side. */
    private fun connected(gatt: BluetoothGatt) {
        this.gatt = gatt
        val service = BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        listOf(CTRL, DATA).forEach { uuid ->
            val characteristic = characteristic(uuid)
            characteristic.addDescriptor(BluetoothGattDescriptor(UUID.fromString(CCCD), BluetoothGattDescriptor.PERMISSION_WRITE))
            service.addCharacteristic(characteristic)
            shadowOf(gatt).allowCharacteristicNotification(characteristic)
        }
        shadowOf(gatt).addDiscoverableService(service)
        app = shadowOf(gatt).gattCallback
        // Each write is confirmed later, from the sensor's side, as a real link does.
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor?, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val written = characteristic.value.copyOf()
                val uuid = characteristic.uuid
                radio.execute {
                    app.onCharacteristicWrite(gatt, characteristic, status)
                    if (uuid == UUID.fromString(DATA)) receive(written)
                }
            }
        })
        // The link comes up once the app's connect call has returned (it holds the gatt by then).
        Handler(Looper.getMainLooper()).post { radio.execute { shadowOf(gatt).notifyConnection(address) } }
    }

    private fun characteristic(uuid: String) = BluetoothGattCharacteristic(
        UUID.fromString(uuid),
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_WRITE,
    )

    /** One fragment of a request; the whole request is answered. */
    private fun receive(fragment: ByteArray) {
        if (fragment.isEmpty()) return
        incoming.write(fragment, 1, fragment.size - 1)
        if (fragment[0].toInt() != 1) return
        val request = Request.parseFrom(incoming.toByteArray())
        incoming.reset()
        answer(request).forEach { send(if (it.hasDeviceLogEvent()) it else it.toBuilder().setRequestId(request.requestId).build()) }
    }

    /** A response as notifications of the data characteristic, fragment by fragment. */
    private fun send(response: Response) {
        val bytes = response.toByteArray()
        var at = 0
        do {
            val end = minOf(bytes.size, at + FRAGMENT)
            val notified = characteristic(DATA)
            notified.value = byteArrayOf(if (end == bytes.size) 1 else 0) + bytes.copyOfRange(at, end)
            @Suppress("DEPRECATION")
            app.onCharacteristicChanged(gatt, notified)
            at = end
        } while (at < bytes.size)
    }

    private fun answer(request: Request): List<Response> = when (request.requestCase) {
        Request.RequestCase.DEVICE_INFO_REQUEST -> listOf(response {
            setDeviceInfoResponse(DeviceInfoResponse.newBuilder()
                .setProductId(2).setHardwareRevision(hardwareRevision).setFirmwareVersion(410)
                .setIsEnrolled(enrolledDeviceId != null).setCellularSupported(cellular).setWlanMac(ByteString.copyFrom(wlanMac))
                .setEthernetStatus(when {
                    !ethernet -> EthernetStatus.NO_ADAPTER
                    infoReads++ == 0 -> EthernetStatus.LINK_100M_FULL_DUPLEX
                    else -> EthernetStatus.ADAPTER_ATTACHED_LINK_UP_IP_ASSIGNED
                })
                .setBleBdaddr(ByteString.copyFrom(address.split(":").map { it.toInt(16).toByte() }.toByteArray())))
        })
        Request.RequestCase.DEVICE_LOG_REQUEST -> listOf(
            response { setDeviceLogResponse(DeviceLogResponse.newBuilder().setLogRequestAccepted(true)) },
            response { setDeviceLogEvent(DeviceLogEvent.newBuilder().setUptimeMs(1200).setLogLevel(DeviceLogLevel.LOG_LEVEL_INFO).setModule("app").setLogMessage("logs on")) },
        )
        Request.RequestCase.PROXY_REQUEST -> {
            val variable = Request.parseFrom(request.proxyRequest.payload).variableRequest
            val answer = response {
                setVariableResponse(VariableResponse.newBuilder().addVariableInfo(
                    VariableResponse.VariableInfo.newBuilder().setKey(variable.key).setValue(variable.value),
                ))
            }
            listOf(response { setProxyResponse(ProxyResponse.newBuilder().setPayload(answer.toByteString())) })
        }
        Request.RequestCase.WLAN_SCAN_REQUEST ->
            listOf(scan(WlanScanResponse.Status.SCAN_STARTED, null)) +
                networks.map { scan(WlanScanResponse.Status.SCANNING, it) } +
                scan(WlanScanResponse.Status.COMPLETE, null)
        Request.RequestCase.NETCFG_REQUEST -> {
            val known = networks.any { it.ssid == request.netcfgRequest.ssid.toStringUtf8() }
            if (known) configured = request.netcfgRequest
            listOf(response { setNetcfgResponse(NetcfgResponse.newBuilder().setResultCode(if (known) 0 else 2)) })
        }
        Request.RequestCase.CELLULAR_STATUS_REQUEST -> listOf(response {
            // The modem is up from the second look on; it registers once on with settings naming its operator.
            val powered = cellular && statusReads++ > 0
            val registered = powered && cellFunction && cellSettings?.substringAfter("plmn=")?.substringBefore(";")?.split(",")?.contains(OPERATOR) == true
            setCellularStatusResponse(CellularStatusResponse.newBuilder().setIsPoweredUp(powered).setIsWanAvailable(registered)
                .setRegistrationStatus(when {
                    registered -> CellularRegistrationStatus.REGISTERED_HOME_NETWORK
                    powered && cellFunction -> CellularRegistrationStatus.SEARCHING
                    else -> CellularRegistrationStatus.NOT_REGISTERED_NOT_SEARCHING
                }))
        })
        Request.RequestCase.CELLULAR_INFO_REQUEST -> listOf(response {
            // Every instance reports this same IMEI and model, while an IMEI is unique to each
            // modem under the GSM standard.
            setCellularInfoResponse(CellularInfoResponse.newBuilder().setImei("356938035643809").setModel("BG95-M3").setCatM1Supported(true))
        })
        Request.RequestCase.CELLULAR_CONFIG_INFO_REQUEST -> listOf(response {
            setCellularConfigInfoResponse(CellularConfigInfoResponse.newBuilder().setInfo(ByteString.copyFromUtf8("$OPERATOR,24201")))
        })
        Request.RequestCase.CELLULAR_CONFIG_SETTINGS_REQUEST -> {
            val settings = request.cellularConfigSettingsRequest.data.toStringUtf8()
            val valid = settings.startsWith("plmn=")
            if (valid) cellSettings = settings
            listOf(response { setCellularConfigSettingsResponse(CellularConfigSettingsResponse.newBuilder().setErrorCode(if (valid) 0 else 1)) })
        }
        Request.RequestCase.CELLULAR_SET_FUNCTION_REQUEST -> {
            cellFunction = request.cellularSetFunctionRequest.enabled
            listOf(response { setCellularSetFunctionResponse(CellularSetFunctionResponse.getDefaultInstance()) })
        }
        Request.RequestCase.ENROLL -> listOf(response { setEnroll(enroll(request.enroll)) })
        else -> listOf(response {
            setRequestError(RequestError.newBuilder().setNotSupported(NotSupported.newBuilder().setRequestTag(request.requestCase.number)))
        })
    }

    private fun enroll(request: com.braridex.app_point.AppPoint.EnrollRequest): EnrollResponse.Builder {
        if (request.heartbeat) {
            // A heartbeat goes over the network just configured.
            val network = networks.firstOrNull { it.ssid == configured?.ssid?.toStringUtf8() }
            // The heartbeat "joins" by comparing the stored password only, with no radio link, so
            // a matching password always gives OK here.
            if (network == null || network.password != configured!!.psk.toStringUtf8()) {
                return EnrollResponse.newBuilder().setStatus(EnrollStatus.WRONG_WIFI_CREDENTIALS)
            }
            joined = network
            return EnrollResponse.newBuilder().setStatus(EnrollStatus.OK)
        }
        if (!ethernet && !cellular) {
            val wanted = configured ?: return EnrollResponse.newBuilder().setStatus(EnrollStatus.FAILED)
            val network = networks.first { it.ssid == wanted.ssid.toStringUtf8() }
            if (network.password != wanted.psk.toStringUtf8()) {
                return EnrollResponse.newBuilder().setStatus(EnrollStatus.WRONG_WIFI_CREDENTIALS)
            }
            joined = network
        }
        val deviceId = wlanMac.joinToString("") { "%02x".format(it) }
        val connection = URL("http://${request.btAddr}/vx/devices/enroll").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val body = JsonObject().apply {
            addProperty("enroll_token", request.enrollToken.toStringUtf8()); addProperty("device_id", deviceId)
            addProperty("hardware_version", hardwareRevision); addProperty("mac", deviceId)
        }
        val registered = runCatching {
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            connection.responseCode in 200..299
        }.getOrDefault(false)
        if (!registered) return EnrollResponse.newBuilder().setStatus(EnrollStatus.SERVER_UNREACHABLE)
        enrolledDeviceId = deviceId
        return EnrollResponse.newBuilder().setStatus(EnrollStatus.OK).setEnrollResponseToken(ByteString.copyFromUtf8(deviceId))
    }

    private fun scan(status: WlanScanResponse.Status, network: SensorNetwork?) = response {
        setWlanScanResponse(WlanScanResponse.newBuilder().setStatus(status).apply {
            if (network != null) {
                setScanItem(WlanScanResponse.ScanItem.newBuilder()
                    .setInterface(NetcfgRequest.NetcfgInterface.WLAN).setSsid(ByteString.copyFromUtf8(network.ssid))
                    .setBssid(ByteString.copyFrom(network.bssid)).setSecurity(NetcfgRequest.NetcfgSecurity.WPA2_AES_PSK)
                    .setRssi(network.rssi))
            }
        })
    }

    private fun response(build: Response.Builder.() -> Unit): Response = Response.newBuilder().apply(build).build()

    private companion object {
        const val SERVICE = "00004dad-ed79-ee3d-eda3-f06e184592ab"
        const val CTRL = "01004dad-ed79-ee3d-eda3-f06e184592ab"
        const val DATA = "02004dad-ed79-ee3d-eda3-f06e184592ab"
        const val CCCD = "00002902-0000-1000-8000-00805f9b34fb"
        /** Bytes of a response a notification carries (below the smallest MTU's 20 with the header). */
        const val FRAGMENT = 19
        /** The operator whose cell the cellular sensor camps on (Sweden's MCC 240). */
        const val OPERATOR = "24001"
    }
}
