package com.braridex.violetta

/**
 * These are Bluetooth conditions on the phone and install conditions found before a request is
 * sent, separate from ViolettaDeviceError.
 */
sealed class ViolettaError : Throwable() {
    object BluetoothNotEnabled : ViolettaError()
    object DeviceDoesNotSupportBluetooth : ViolettaError()
    object BluetoothCommunicationNotInitialized : ViolettaError()
    object DeviceDisconnected : ViolettaError()
    object MissingEnrollToken : ViolettaError()
    object NoWifiNetworkSelected : ViolettaError()
    // The chosen network's BSSID is not allowed by the enroll token
    object bssidNotValid : ViolettaError()
}
