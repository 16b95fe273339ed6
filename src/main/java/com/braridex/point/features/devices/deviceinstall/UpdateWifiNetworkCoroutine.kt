package com.braridex.point.features.devices.deviceinstall

import com.braridex.point.R
import com.braridex.violetta.ViolettaDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Executes the WiFi network update sequence for paired devices.
 *
 * ## Validation Checks
 *
 * Before performing the update, the coroutine validates:
 * - Device MAC address matches the initiated device (safety check)
 * - Device is enrolled and ready for updates
 *
 * These checks prevent accidental updates to wrong devices and ensure
 * the device is in the correct state for network updates.
 *
 * ## Error Handling
 *
 * Every error is logged; all errors except CancellationException (cancelled update)
 * also show a failure dialog.
 *
 * @param viewModel The installation view model coordinating the process.
 * @param device The discovered Violetta device ready for connection.
 * @param expectedMacAddress The MAC address of the device that was initiated for update.
 *
 * @see UpdateWifiObserverCoroutine For monitoring device events during the update.
 */
class UpdateWifiNetworkCoroutine(
    private val viewModel: ViolettaInstallationViewModel,
    private val device: ViolettaDevice,
    private val expectedMacAddress: String,
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        // Launched before connecting so device output is observed alongside the whole update. It
        // runs in the caller's scope and outlives this method.
        coroutineScope.launch {
            UpdateWifiObserverCoroutine(
                viewModel,
            ).run()
        }
        runCatching {
            Timber.d("Update wifi network")

            viewModel.connectToDevice()

            // The comparison is exact string equality, so the two MAC addresses must be formatted
            // alike to match.
            if (device.wlanMac != expectedMacAddress) {
                Timber.d("Device mac address is not correct. Initiated mac address: $expectedMacAddress, connected device mac: ${device.wlanMac}")
                viewModel.dialogState.value = DeviceInstallDialog.FailedToUpdateNetworkIncorrectDevice
                // Returning ends the block as a success, so onFailure leaves this dialog in place
                // and no success message is set.
                return@runCatching
            }

            // Only an explicit false stops the update; a null isEnrolled lets it continue.
            if (device.isEnrolled == false) {
                Timber.d("Device is not enrolled")
                viewModel.dialogState.value =
                    DeviceInstallDialog.FailedToUpdateNetworkDeviceUnconfigured
                // Same as above: this dialog stays, and isConnected is not set.
                return@runCatching
            }
            Timber.d("Will run update wifi")
            viewModel.doUpdateWifi()

            Timber.d("Wifi network updated successfully")
            viewModel.setMessageResId(R.string.num_installation_success_subtitle)
            // updateWifiNetwork doesnt return a deviceId. We can inform the UI that it isConnected = true that the device has successfully updated the wifi network
            viewModel.isConnected.value = true
        }.onFailure {
            Timber.e("Failed to install: $it")
            // A cancelled update is only logged, with no failure dialog.
            if (it !is CancellationException) {
                viewModel.dialogState.value =
                    if (viewModel.isInstallRunning) {
                        DeviceInstallDialog.FailedToInstallWillFallbackToWiFiDialog
                    } else {
                        DeviceInstallDialog.FailedToInstall(it)
                    }
            }
        }
    }
}
