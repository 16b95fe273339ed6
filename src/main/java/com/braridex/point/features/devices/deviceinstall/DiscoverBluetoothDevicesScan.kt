/*
 * Runs one Bluetooth discovery pass: it clears the device list, restarts the scan, waits up to 15
 * seconds for DiscoverBluetoothCoroutine, then stops scanning. If no device was found, a running
 * install moves to Wi-Fi and otherwise a failure dialog is shown.
 */
package com.braridex.point.features.devices.deviceinstall

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.violetta.ViolettaError
import kotlinx.coroutines.withTimeout
import timber.log.Timber

internal suspend fun ViolettaInstallationViewModel.discoverBluetoothDevicesScan() {
    violettaManager.devices = emptyList()

    // Stopping before starting resets any scan already running, and a failed start is only logged,
    // so the timed wait below still runs.
    Timber.d("Stop violetta BLE scanning")
    violettaManager.controller?.stop()
    try {
        Timber.d("Start violetta BLE scanning")
        violettaManager.controller?.start()
    } catch (e: ViolettaError) {
        Timber.e("Start violetta scan failed $e")
    }

    try {
        // On expiry withTimeout throws, and the catch below logs that just like any error raised
        // by the coroutine.
        withTimeout(15000) {
            DiscoverBluetoothCoroutine(this@discoverBluetoothDevicesScan).run(this)
        }
        Timber.d("Timed out discovering bluetooth devices")
    } catch (e: Throwable) {
        Timber.e("Got error discovering bluetooth devices: $e")
    }

    Timber.d("Discovered in total: ${violettaManager.discoveredUnconfiguredDevices(deviceType).size} unconfigured ${deviceType.displayName()} devices while scanning")

    Timber.d("Stop violetta BLE scanning")
    violettaManager.controller?.stop()
    // A running install is marked complete and switched to Wi-Fi. Otherwise Eureka gets its own
    // not-found dialog and every other type gets a generic install failure.
    if (discoveredDevice.value == null) {
        Timber.d("Did not discover any unconfigured Violetta devices, can fallback to Wi-Fi: ${this.isInstallRunning}")
        var nextDialog: DeviceInstallDialog
        if (this.isInstallRunning) {
            isSetupComplete = true
            this.isWifiInstall.value = true
        } else {
            when (deviceType) {
                DeviceType.EUREKA -> {
                    nextDialog = DeviceInstallDialog.NoEurekaSensorFound
                }
                else -> {
                    val error = Exception("No bluetooth device found")
                    nextDialog = DeviceInstallDialog.FailedToInstall(error)
                }
            }
            dialogState.value = nextDialog
        }
    }
}
