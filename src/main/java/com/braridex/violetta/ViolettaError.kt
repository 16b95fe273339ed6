package com.braridex.violetta

/**
 * These are Bluetooth conditions on the phone, separate from ViolettaDeviceError.
 */
sealed class ViolettaError : Throwable() {
    object BluetoothNotEnabled : ViolettaError()
    object DeviceDoesNotSupportBluetooth : ViolettaError()
    object BluetoothCommunicationNotInitialized : ViolettaError()
}
