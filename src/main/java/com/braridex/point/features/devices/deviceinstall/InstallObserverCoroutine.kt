package com.braridex.point.features.devices.deviceinstall

import com.braridex.violetta.ViolettaDeviceError
import com.braridex.violetta.ViolettaError

/**
 * Observes the device's output stream while a new device is being installed.
 *
 * Runs concurrently with [InstallDeviceCoroutine] and hands the device events to
 * [ObserveDeviceOutputCollector], together with the dialogs to show when the device
 * disconnects or reports an error. When [ViolettaInstallationViewModel.isInstallRunning]
 * is set, both cases show [DeviceInstallDialog.FailedToInstallWillFallbackToWiFiDialog].
 *
 * @param viewModel The installation view model to observe and update.
 *
 * @see InstallDeviceCoroutine For the main installation sequence.
 * @see ObserveDeviceOutputCollector For the shared collector logic.
 */
class InstallObserverCoroutine(
    private val viewModel: ViolettaInstallationViewModel,
) {

    /**
     * isInstallRunning is read once, before collecting starts, so both dialogs are fixed for this
     * whole collection even if the flag changes later.
     */
    suspend fun run() {
        // Shown when the device disconnects for a reason the collector cannot attribute.
        val installationFailureOnUnknownDisconnect =
            if (viewModel.isInstallRunning) {
                DeviceInstallDialog.FailedToInstallWillFallbackToWiFiDialog
            } else {
                DeviceInstallDialog.FailedToInstall(ViolettaError.DeviceDisconnected)
            }

        // Shown when the device reports an error code.
        val installationFailureForErrorCode =
            if (viewModel.isInstallRunning) {
                DeviceInstallDialog.FailedToInstallWillFallbackToWiFiDialog
            } else {
                DeviceInstallDialog.FailedToInstall(ViolettaDeviceError.UnknownErrorFromVDevice)
            }
        // Suspends until the output flow completes or this coroutine is cancelled.
        viewModel.violettaDevice.observeDeviceOutput().collect(
            DeviceOutputCollector(
                viewModel,
                installationFailureOnUnknownDisconnect,
                installationFailureForErrorCode
            )
        )
    }
}
