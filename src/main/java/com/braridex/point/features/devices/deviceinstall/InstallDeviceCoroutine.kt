package com.braridex.point.features.devices.deviceinstall

import com.braridex.point.R
import com.braridex.violetta.ViolettaDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Executes the device installation sequence based on device capabilities.
 *
 * ## Installation Strategy Selection
 *
 * The installation method is chosen in priority order:
 *
 * 1. **Cellular Install** (`isCellularSupported == true`)
 * 2. **Ethernet/PoE Install** (`isConnectedToEthernet == true`)
 * 3. **WiFi Install** (fallback for all other cases)
 *
 * ## Error Handling
 *
 * Every error is logged; all errors except CancellationException (cancelled install)
 * also show a failure dialog.
 *
 * @param viewModel The installation view model coordinating the process.
 * @param device The discovered Violetta device ready for connection.
 *
 * @see InstallObserverCoroutine For monitoring device events during installation.
 */
class InstallDeviceCoroutine(
    private val viewModel: ViolettaInstallationViewModel,
    private val device: ViolettaDevice,
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        // Launched before connecting so device output is observed alongside the whole sequence. It
        // runs in the caller's scope and outlives this method.
        coroutineScope.launch {
            InstallObserverCoroutine(
                viewModel,
            ).run()
        }
        runCatching {
            Timber.d("Install device")

            viewModel.connectToDevice()
            // A null isCellularSupported counts as unsupported. Ethernet is only tried when
            // cellular is not chosen.
            val newDeviceId =
                // Prioritize cellular install if the device supports it
                if (device.isCellularSupported == true) {
                    Timber.d("Device supports cellular, will run cellular install")
                    viewModel.doCellularInstall()
                } else if (device.isConnectedToEthernet) {
                    Timber.d("Device is connected to ethernet, will run poe install")
                    viewModel.doEthernetInstall()
                } else {
                    Timber.d("Device does not support cellular, will run wifi install")
                    viewModel.doWifiInstall()
                }
            Timber.d("Installed new device with id: $newDeviceId")
            viewModel.setMessageResId(R.string.num_installation_success_subtitle)
            // The new device id reaches the UI through installedDeviceId.
            viewModel.installedDeviceId.value = newDeviceId
        }.onFailure {
            Timber.e("Failed to install: $it")
            // A cancelled install is only logged, with no failure dialog.
            if (it !is CancellationException) {
                // With isInstallRunning set, the WiFi fallback dialog replaces the specific error.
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
