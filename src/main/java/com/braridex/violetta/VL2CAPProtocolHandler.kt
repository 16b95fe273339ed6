/*
 * Opens an L2CAP channel to a device and exchanges framed PDUs over it. connect() starts a GATT
 * read of the PSM characteristic, and onCharacteristicRead turns the returned PSM into a socket. A
 * reader thread then connects that socket, reports didConnect, and passes each reassembled frame
 * to delegate.input. output writes through the same socket field, so it works only after
 * onCharacteristicRead has created the socket and before disconnect clears it. Each frame starts
 * with a little-endian 16-bit header: the low 15 bits give the payload length, and the top bit is
 * set for data and clear for control.
 */
package com.braridex.violetta

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothSocket
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

/**
 * createInsecureL2capChannel needs API 29, which is why the whole class is limited to Q and above.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class VL2CAPProtocolHandler(
    val device: BluetoothDevice,
    val gatt: BluetoothGatt,
    val psmCharacteristic: BluetoothGattCharacteristic,
    val delegate: VProtocolHandlerDelegate
): VProtocolHandler {
    private var l2capSocket: BluetoothSocket? = null
    /**
     * Nothing connects here; the read result arrives later in onCharacteristicRead, which opens
     * the channel.
     */
    override fun connect() {
        // Start l2cap control point procedure
        gatt.readCharacteristic(psmCharacteristic)
    }
    @Throws(IOException::class)
    override fun disconnect() {
        // Closing the socket makes a read blocked on the reader thread throw IOException, which
        // ends that thread's loop.
        l2capSocket?.close()
        l2capSocket = null
    }
    @Throws(IOException::class)
    override fun output(type: VPduType, data: ByteArray) {
        sendL2capFrame(type, data)
    }
    override fun outputPdu(type: VPduType) {
    }
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.e("Characteristic read failed with status $status")
            return
        }
        // Check if this is the characteristic we're looking for
        if (characteristic != psmCharacteristic) {
            Timber.e("Received on read callback for unexpected characteristic")
            return
        }
        // The PSM is read as a little-endian 16-bit value, so bytes 0x25 0x00 give PSM 37.
        val psm = ByteBuffer.wrap(psmCharacteristic.value).
        order(ByteOrder.LITTLE_ENDIAN).short.toInt()
        Timber.d("Will create l2cap channel on port $psm")
        l2capSocket = device.createInsecureL2capChannel(psm)
        // The reader thread connects, so the GATT callback thread is not blocked meanwhile.
        startL2capThread()
    }
    private fun startL2capThread() {
        val thread = Thread {
            val V_PDU_TYPE_MASK = 0x8000
            val V_PDU_LENGTH_MASK = 0x7fff
            // The largest frame is 0x7fff + 2 = 32769 bytes, so this 32770-byte buffer can always
            // hold one whole frame.
            var byteBuffer = ByteBuffer.allocate(32 * 1024 + 2)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            Timber.d("l2capThread starting")
            try {
                // connect() blocks until the channel opens; if it fails, the thread ends without
                // calling didConnect.
                l2capSocket?.connect()
            } catch (e: IOException) {
                Timber.e(e, "Failed to connect l2cap channel")
                return@Thread
            }
            delegate.didConnect()
            while (true) {
                if (l2capSocket?.isConnected != true) {
                    break
                }
                l2capSocket?.let { l2capSocket ->
                    val bytesRead = try {
                        l2capSocket.inputStream.read(
                            byteBuffer.array(),
                            byteBuffer.position(),
                            byteBuffer.remaining()
                        )
                    } catch (e: IOException) {
                        Timber.d(e, "inputStream read failed, breaking")
                        break
                    }
                    if (bytesRead < 0) {
                        Timber.d("inputStream returned -1, breaking")
                        break
                    }
                    Timber.d("l2capThread read $bytesRead bytes")
                    // The read wrote straight into the backing array, so the position has to be
                    // moved forward by hand.
                    byteBuffer.position(byteBuffer.position() + bytesRead)
                    // One read may hold several frames.
                    while (byteBuffer.position() >= 2) {
                        // The header is read at absolute index 0. For example, bytes 0x05 0x80
                        // give 0x8005, which is a data frame with a 5-byte payload, so pduSize is
                        // 7.
                        val payloadLengthAndType = byteBuffer.getShort(0)
                        val pduSize = (payloadLengthAndType.toInt() and V_PDU_LENGTH_MASK) + 2
                        if (byteBuffer.position() >= pduSize) {
                            val pduPayload = byteBuffer.array().
                            slice(2..<pduSize).toByteArray()
                            val pduType =
                                if ((payloadLengthAndType.toInt() and V_PDU_TYPE_MASK) != 0) VPduType.V_PDU_DATA
                                else VPduType.V_PDU_CTRL
                            delegate.input(pduType, pduPayload)


                            // Bytes after this frame move into a fresh buffer starting at index 0,
                            // so the next header is found where the loop expects it.
                            var remainder = byteBuffer.array().copyOfRange(
                                pduSize, byteBuffer.position()
                            )
                            byteBuffer = ByteBuffer.allocate(32 * 1024 + 2)
                            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                            byteBuffer.put(remainder)

                        } else break
                    }
                } ?: run {
                    Timber.e("L2CAP socket is null")
                    break
                }
            }
            Timber.d("l2capThread is out")
        }
        thread.start()
    }
    @Throws(IOException::class)
    private fun sendL2capFrame(
        type: VPduType,
        payload: ByteArray
    ) {
        val V_PDU_TYPE_MASK = 0x8000
        val V_PDU_LENGTH_MASK = 0x7fff
        // Only CTRL and DATA map to a header bit; any other type leaves null, and the !! below
        // throws NullPointerException.
        val typeField = when (type) {
            VPduType.V_PDU_CTRL -> 0

            VPduType.V_PDU_DATA -> V_PDU_TYPE_MASK

            else -> null
        }
        val totalSize = 2 + payload.size
        // A 3-byte DATA payload gives 0x8003, which is written as bytes 0x03 0x80.
        val payloadLengthAndType = (payload.size and V_PDU_LENGTH_MASK) + typeField!!
        val finalBuffer = ByteBuffer.allocate(totalSize)
        finalBuffer.order(ByteOrder.LITTLE_ENDIAN)
        finalBuffer.putShort(payloadLengthAndType.toShort());
        finalBuffer.put(payload)
        Timber.d("l2cap output frame of ${finalBuffer.position()} bytes")
        // This throws if no socket has been created yet or if disconnect has already cleared it.
        l2capSocket!!.outputStream.write(finalBuffer.array())
    }
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
    }
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
    }
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
    }
    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
    }
}
