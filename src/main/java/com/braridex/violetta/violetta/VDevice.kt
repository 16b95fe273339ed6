/*
 * Wraps one scanned Bluetooth peripheral: connect() opens a GATT connection, and once services are
 * discovered the callback picks an L2CAP or a GATT protocol handler, then beginCommunication
 * creates the client and starts that handler. After that, VDevice acts as the delegate of both the
 * handler and the client and passes calls between them: client output goes to the handler, and
 * handler input goes to the client. Events for the app's VDeviceDelegate are posted to the main
 * looper. disconnect() releases the GATT client and drops the handler and client, so send() throws
 * until a new connection finishes discovery.
 */
package com.braridex.violetta.violetta

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.braridex.violetta.VClient
import com.braridex.violetta.VClientDelegate
import com.braridex.violetta.VGATTProtocolHandler
import com.braridex.violetta.VL2CAPProtocolHandler
import com.braridex.violetta.VPduType
import com.braridex.violetta.VProtocolHandler
import com.braridex.violetta.VProtocolHandlerDelegate
import com.braridex.violetta.ViolettaError

import java.io.IOException
import java.util.Locale
import java.util.UUID

import timber.log.Timber

class VDevice internal constructor(
        val context: Context,
        val controller: VController,
        val device: BluetoothDevice,
        val advertisement: VAdvertisement,
        val rssi: Int) : VProtocolHandlerDelegate, VClientDelegate {
    /**
     * Every VDeviceDelegate call goes through this handler, so the app is called on the main
     * thread rather than on the thread that delivers GATT callbacks.
     */
    private val delegateCallbackHandler = Handler(Looper.getMainLooper())
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * Set only when service discovery picks a transport; it is null before that and after
     * disconnect(), and calls forwarded to it are then dropped without error.
     */
    var bluetoothProtocolHandler : VProtocolHandler? = null
    /**
     * Created only in beginCommunication, after a protocol handler exists; send() throws while
     * this is null.
     */
    private var client : VClient? = null
    var delegate : VDeviceDelegate? = null
    companion object {
        /**
         * Standard Client Characteristic Configuration descriptor UUID, the descriptor written to
         * turn on notifications or indications for a characteristic.
         */
        const val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"

        @Suppress("SpellCheckingInspection") const val VIOLETTA_SERVICE_UUID = "00004dad-ed79-ee3d-eda3-f06e184592ab"
        /**
         * The characteristic UUIDs share the service UUID's tail and differ only in the leading
         * byte: 01 is control, 02 is data and 03 is the PSM characteristic used to open an L2CAP
         * channel.
         */
        @Suppress("SpellCheckingInspection") const val VIOLETTA_CTRL_CHR_UUID = "01004dad-ed79-ee3d-eda3-f06e184592ab"
        @Suppress("SpellCheckingInspection") const val VIOLETTA_DATA_CHR_UUID = "02004dad-ed79-ee3d-eda3-f06e184592ab"
        @Suppress("SpellCheckingInspection") const val VIOLETTA_PSM_CHR_UUID = "03004dad-ed79-ee3d-eda3-f06e184592ab"
    }

    /**
     * The client must exist before the handler connects, so that handler callbacks such as
     * didConnect or input find a client to forward to.
     */
    private fun beginCommunication() {
        client = VClient(this)
        bluetoothProtocolHandler?.connect()
    }

    // A normal advertisement with bit 0x01 set in its flags byte is unconfigured too.
    val isConfigured: Boolean
        get() = advertisement !is VUnconfiguredAdvertisement &&
            (advertisement as? VNormalAdvertisement)?.let { it.flags.toInt().and(VNormalAdvertisement.flagUnconfigured.toInt()) == 0 } ?: true

    /**
     * True only for a normal advertisement with bit 0x02 set in its flags, e.g. flags 0x03 gives
     * true here while isConfigured is false.
     */
    val isReconfigurable: Boolean
        get() =
            (advertisement as? VNormalAdvertisement)?.let { advertisement -> advertisement.flags.toInt().and(VNormalAdvertisement.flagReconfigurable.toInt()) != 0 }
                    ?: false

    /**
     * Taken from whichever of the two advertisement types is present; any other advertisement type
     * gives null.
     */
    val hardwareRevision: Int?
        get() =
            ((advertisement as? VUnconfiguredAdvertisement)?.let { advertisement -> advertisement.hardwareRevision.toInt() }
                    ?: (advertisement as? VNormalAdvertisement)?.let { advertisement -> advertisement.hardwareRevision.toInt() })

    /**
     * The six id bytes become two uppercase hex digits each and are then lowercased, e.g. 0x0A,
     * 0xB1 gives "0ab1", so a full id is 12 characters; non-normal advertisements give null.
     */
    val deviceId: String?
        get() =
            (advertisement as? VNormalAdvertisement)?.deviceId?.joinToString("") {
                "%02X".format(it.toInt() and 0xFF)
            }?.lowercase()

    fun connect() {
        Timber.d("Connect to device GATT")
        // Passing true for autoConnect asks Android for a background connection that completes
        // whenever the device is in range, instead of a direct attempt that times out; the result
        // is kept for discovery and disconnect().
        bluetoothGatt = device.connectGatt(context, true, connectCallback)
    }

    @Throws(IOException::class)
    fun disconnect() {
        // disconnect() comes before close(), so the link is torn down before the GATT client is
        // released. After close() no further callbacks arrive, so the delegate is told here.
        val wasConnected = bluetoothGatt != null
        bluetoothGatt?.disconnect()
        bluetoothGatt?.close()
        bluetoothGatt = null
        if (wasConnected) {
            delegateCallbackHandler.post { delegate?.didDisconnect() }
        }

        // Torn down after the GATT client is closed; dropping the client makes send() throw
        // BluetoothCommunicationNotInitialized until a new discovery completes.
        bluetoothProtocolHandler?.disconnect()
        bluetoothProtocolHandler = null
        client = null
    }

    @Throws(ViolettaError.BluetoothCommunicationNotInitialized::class)
    fun send(data: ByteArray) {
        Timber.d("Send data ${data.size} bytes")
        // Throws whenever there is no client, i.e. before service discovery has chosen a transport
        // or after disconnect().
        client?.send(data) ?: throw ViolettaError.BluetoothCommunicationNotInitialized
    }

    private val connectCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)

            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    Timber.d("Device connected to GATT server, will discover services")
                    // Uses the stored bluetoothGatt rather than the gatt parameter; a false return
                    // is only logged, so no handler is created and send() keeps throwing.
                    if (bluetoothGatt?.discoverServices() == false) {
                        Timber.e("Failed to start service discovery")
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    Timber.d("Device disconnected from GATT server")
                    // Posted for any drop of the link, not only for disconnect(); the handler and
                    // client stay set until disconnect() clears them.
                    delegateCallbackHandler.post { delegate?.didDisconnect() }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)

            Timber.d("Device services discovered with status $status")

            // A failed discovery or a missing service returns without a handler and without
            // telling the delegate.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return
            }

            val service = gatt?.getService(UUID.fromString(VIOLETTA_SERVICE_UUID)) ?: return
            Timber.d("Found violetta service on device")

            val sdkVersion = android.os.Build.VERSION.SDK_INT
            Timber.d("Will set preferred phy")
            // The result arrives in onPhyUpdate, which only logs it.
            gatt.setPreferredPhy(0, 0, BluetoothDevice.PHY_OPTION_NO_PREFERRED)

            // L2CAP channels need API 29; otherwise fall back to the GATT characteristics
            if (sdkVersion >= 29) {
                // L2CAP is used whenever the PSM characteristic exists; the return skips the GATT
                // fallback below.
                val psmCharacteristic = service.getCharacteristic(UUID.fromString(VIOLETTA_PSM_CHR_UUID))
                if (psmCharacteristic != null) {
                    Timber.d("Will start l2cap session")
                    bluetoothProtocolHandler = VL2CAPProtocolHandler(device, gatt, psmCharacteristic, this@VDevice)
                    beginCommunication()
                    return
                }
            }

            // The GATT fallback needs both the control and data characteristics; if either is
            // missing, no handler is created.
            val ctrlCharacteristic = service.getCharacteristic(UUID.fromString(VIOLETTA_CTRL_CHR_UUID))
            if (ctrlCharacteristic == null) {
                Timber.e("Could not find ctrl characteristic")
                return
            }

            val dataCharacteristic = service.getCharacteristic(UUID.fromString(VIOLETTA_DATA_CHR_UUID))
            if (dataCharacteristic == null) {
                Timber.e("Could not find data characteristic")
                return
            }

            bluetoothProtocolHandler = VGATTProtocolHandler(gatt, ctrlCharacteristic, dataCharacteristic, this@VDevice)
            beginCommunication()
        }

        // Notifications, reads and writes go to whichever handler was chosen; before one exists
        // they are dropped.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            super.onCharacteristicChanged(gatt, characteristic)
            bluetoothProtocolHandler?.onCharacteristicChanged(gatt, characteristic)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            Timber.d("On characteristic read")
            bluetoothProtocolHandler?.onCharacteristicRead(gatt, characteristic, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            bluetoothProtocolHandler?.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            bluetoothProtocolHandler?.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status)
            Timber.d("on phy updated tx $txPhy rx $rxPhy status $status")
        }

        // Logged and forwarded to the handler together with the status.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            Timber.d("mtu changed to $mtu")
            bluetoothProtocolHandler?.onMtuChanged(gatt, mtu, status)
        }
    }

    /**
     * The app's didConnect fires only here, after the handshake, not when the GATT link or
     * transport comes up.
     */
    override fun didCompleteHandshake() {
        Timber.d("Did complete handshake")
        delegateCallbackHandler.post {
            delegate?.didConnect()
        }
    }


    /**
     * The handler reports that the transport is up, which starts the client's own connect; the app
     * is not told yet.
     */
    override fun didConnect() {
        client?.connect()
    }

    /**
     * The array is handed to the app's delegate on the main thread, without being copied here.
     */
    override fun didReceiveData(data: ByteArray) {
        Timber.d("Did receive data ${data.size} bytes")
        delegateCallbackHandler.post {
            delegate?.didReceiveData(data)
        }
    }

    /**
     * Client-to-handler direction: the client's outgoing PDUs go to the chosen transport, or
     * nowhere if none exists.
     */
    @Throws(IOException::class)
    override fun output(type: VPduType, data: ByteArray) {
        bluetoothProtocolHandler?.output(type, data)
    }

    override fun outputPdu(type: VPduType) {
        bluetoothProtocolHandler?.outputPdu(type)
    }

    /**
     * Handler-to-client direction; with no client, fetchPdu returns null and the other calls do
     * nothing.
     */
    override fun fetchPdu(type: VPduType, index: Int): ByteArray? {
        return client?.fetchPdu(type, index)
    }

    override fun fragmentOutput(type: VPduType, data: ByteArray) {
        client?.fragmentOutput(type, data)
    }

    override fun input(type: VPduType, data: ByteArray) {
        client?.input(type, data)
    }

    override fun inputPdu(type: VPduType, data: ByteArray) {
        client?.inputPdu(type, data)
    }

}
