/*
 * Runs the protocol's PDUs over a BLE connection. connect starts a chain of GATT callbacks (ctrl
 * notifications, then data notifications, then the MTU request) that ends in didConnect, and only
 * then are writes let out. Each outputPdu signal or write confirmation pulls the next fragment
 * from the delegate, sized to the current MTU, with ctrl before data. isWriting and the pending
 * fragment are shared by the GATT callbacks and the main-thread retry, and are changed under the
 * object's lock.
 */
package com.braridex.violetta

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.UUID
import timber.log.Timber

/**
 * Carries PDUs over two GATT characteristics, ctrl and data. Notifications of both are enabled
 * and a larger MTU is asked for before the delegate hears didConnect. Outgoing messages are cut
 * into fragments by the delegate and written one at a time, each after the previous write is
 * confirmed; incoming notifications are handed over as fragments.
 */
@SuppressLint("MissingPermission")
class VGATTProtocolHandler(
    val gatt: BluetoothGatt,
    val ctrlCharacteristic: BluetoothGattCharacteristic,
    val dataCharacteristic: BluetoothGattCharacteristic,
    val delegate: VProtocolHandlerDelegate
) : VProtocolHandler {
    /**
     * 23 is the default ATT MTU until onMtuChanged reports a granted one; with it each fragment is
     * at most 20 bytes.
     */
    private var mtu = 23
    /**
     * True from a write the stack accepted until its onCharacteristicWrite. Meanwhile outputPdu
     * does nothing, and the confirmation drives the next write.
     */
    private var isWriting = false
    private var isConnected = false
    /**
     * A fragment whose write the stack refused. fetchPdu already removed it from the delegate's
     * queue, so it is kept here and resent before anything else.
     */
    private var pendingType: VPduType? = null
    private var pendingPdu: ByteArray? = null
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * This only starts the chain; didConnect comes later from onMtuChanged.
     */
    override fun connect() {
        enableNotifications(ctrlCharacteristic)
    }

    @Throws(IOException::class)
    override fun disconnect() {
        isConnected = false
    }

    @Throws(IOException::class)
    override fun output(type: VPduType, data: ByteArray) {
        delegate.fragmentOutput(type, data)
    }

    /**
     * A fragment is waiting: write it unless a write is still unconfirmed.
     */
    override fun outputPdu(type: VPduType) {
        synchronized(this) {
            // Before didConnect, or while a write awaits confirmation, fragments stay queued in
            // the delegate.
            if (isWriting || !isConnected) {
                return
            }
            writeNext()
        }
    }

    private fun writeNext() {
        val pending = pendingType
        // With a pending fragment, only its type is tried. Otherwise ctrl is asked before data, so
        // control fragments overtake queued data.
        for (type in if (pending != null) listOf(pending) else listOf(VPduType.V_PDU_CTRL, VPduType.V_PDU_DATA)) {
            // 3 bytes of every ATT write go to its own header
            val pdu = pendingPdu ?: delegate.fetchPdu(type, mtu - 3) ?: continue
            val characteristic = if (type == VPduType.V_PDU_CTRL) ctrlCharacteristic else dataCharacteristic
            characteristic.value = pdu
            // Write with response, so onCharacteristicWrite reports each write and paces the next.
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            // False means the stack would not start the write, for example while another GATT
            // operation is still in flight.
            isWriting = gatt.writeCharacteristic(characteristic)
            if (!isWriting) {
                Timber.e("Failed to write ${pdu.size} bytes")
                pendingType = type
                pendingPdu = pdu
                // The retry goes through outputPdu, so it is skipped if a write has started
                // meanwhile.
                retryHandler.postDelayed({ outputPdu(type) }, WRITE_RETRY_DELAY_MS)
            } else {
                pendingType = null
                pendingPdu = null
            }
            return
        }
        // Neither type had a fragment waiting, so the link stays idle until the next outputPdu.
        isWriting = false
    }

    private fun enableNotifications(characteristic: BluetoothGattCharacteristic) {
        gatt.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG))
        if (descriptor == null) {
            Timber.e("No client configuration descriptor on ${characteristic.uuid}")
            // With no descriptor, the chain is advanced at once, so connecting still finishes.
            onDescriptorWrite(gatt, null, BluetoothGatt.GATT_SUCCESS)
            return
        }
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        synchronized(this) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Timber.e("Characteristic write failed with status $status")
            }
            // Whatever the status, the next waiting fragment is written; with none, isWriting
            // drops to false.
            writeNext()
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        // Notifications with no value or from other characteristics are ignored.
        val value = characteristic?.value ?: return
        when (characteristic.uuid) {
            ctrlCharacteristic.uuid -> delegate.inputPdu(VPduType.V_PDU_CTRL, value)
            dataCharacteristic.uuid -> delegate.inputPdu(VPduType.V_PDU_DATA, value)
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A granted 247 gives fetchPdu 244 bytes, 243 of them payload per fragment.
            this.mtu = mtu
        }
        // didConnect is called only once; later MTU changes just update mtu.
        if (!isConnected) {
            isConnected = true
            delegate.didConnect()
        }
    }

    /**
     * Ctrl notifications first, then data, then the MTU request; a refused MTU request keeps the
     * default and connects at once.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        if (!dataNotificationsRequested) {
            dataNotificationsRequested = true
            enableNotifications(dataCharacteristic)
            return
        }
        // When requestMtu returns false no MTU callback follows, so the chain is finished here
        // with the current MTU.
        if (!this.gatt.requestMtu(MAX_MTU)) {
            onMtuChanged(this.gatt, mtu, BluetoothGatt.GATT_FAILURE)
        }
    }

    /**
     * Set on the first descriptor completion. Every completion after it goes on to the MTU
     * request, whatever its status.
     */
    private var dataNotificationsRequested = false

    companion object {
        /**
         * The standard Client Characteristic Configuration descriptor, written to switch
         * notifications on.
         */
        const val CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb"
        /**
         * The MTU asked for; the peer may grant less, and the granted value arrives in
         * onMtuChanged.
         */
        const val MAX_MTU = 247
        const val WRITE_RETRY_DELAY_MS = 100L
    }
}
