/*
 * Reports the device's Bluetooth status from the app-wide context. It returns NOT_AVAILABLE when
 * the system service or its adapter is missing, DISABLED when the adapter is off, and otherwise
 * ENABLED. Each call queries the state fresh.
 */
package com.braridex.point.managers

import com.braridex.point.base.BaseApplication

import timber.log.Timber

object BluetoothManager {
    fun getBluetoothState(): BluetoothState {
        val context = BaseApplication.appContext
        val bluetoothManager = context.getSystemService(
            android.bluetooth.BluetoothManager::class.java
        ) ?: return BluetoothState.NOT_AVAILABLE

        val adapter = bluetoothManager.adapter
        if (adapter == null) {
            Timber.e("Device doesn't support Bluetooth")
            return BluetoothState.NOT_AVAILABLE
        }

        if (!adapter.isEnabled) {
            Timber.e("Bluetooth not yet enabled.")
            return BluetoothState.DISABLED
        }

        return BluetoothState.ENABLED
    }
}
