/*
 * Contract for a link to a device: connect, disconnect and send PDUs. The owner forwards its GATT
 * callbacks here so the handler can react to reads, writes, notifications, MTU changes and
 * descriptor writes. disconnect and output may throw IOException.
 */
package com.braridex.violetta

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.io.IOException

interface VProtocolHandler {
    fun connect()
    @Throws(IOException::class)
    fun disconnect()
    @Throws(IOException::class)
    fun output(type: VPduType, data: ByteArray)
    fun outputPdu(type: VPduType)
    fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int)
    fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int)
    fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?)
    fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int)
    fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int)
}
