package com.braridex.point.features.devices.deviceinstall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Discovers nearby Bluetooth-enabled Violetta devices available for installation.
 *
 * ## Discovery Process
 *
 * While the scope is active, this coroutine checks once a second for devices of the
 * view model's device type and stops at the first one found.
 *
 * @param viewModel The installation view model coordinating the process and receiving results.
 *
 * When a device is found, it is stored in [ViolettaInstallationViewModel.discoveredDevice].
 */
class DiscoverBluetoothCoroutine(
    private val viewModel: ViolettaInstallationViewModel
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        // An inactive scope at entry stores nothing. The first check waits one second.
        if (!coroutineScope.isActive) return
        delay(1000)

        while (true) {
            // Only the first device returned is used; any others are ignored.
            val discoveredDevice = viewModel.violettaManager.discoveredUnconfiguredDevices(viewModel.deviceType).firstOrNull()

            if (discoveredDevice != null) {
                Timber.d("Discovered unconfigured Violetta device: ${discoveredDevice.device.deviceId}")
                viewModel.discoveredDevice.value = discoveredDevice
                return
            }

            // The loop ends only when a device is found or the scope stops being active, checked
            // once per second.
            if (!coroutineScope.isActive) return

            delay(1000)
        }
    }
}
