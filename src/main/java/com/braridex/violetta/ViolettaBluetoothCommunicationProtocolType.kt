/*
 * The two Bluetooth transports a device link can use: GATT and L2CAP.
 */
package com.braridex.violetta

enum class ViolettaBluetoothCommunicationProtocolType{
    GATT,
    L2CAP
}
