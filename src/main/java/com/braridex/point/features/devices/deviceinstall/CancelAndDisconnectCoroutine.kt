/*
 * Disconnects the view model's Violetta device when an install is cancelled, and logs the outcome
 * instead of throwing.
 */
package com.braridex.point.features.devices.deviceinstall

import timber.log.Timber

class CancelAndDisconnectCoroutine(
    private val viewModel: ViolettaInstallationViewModel,
) {

    suspend fun run() {
        // Disconnect from violetta device
        Timber.d("Should disconnect on cancel install")
        // Any exception thrown by disconnect is caught here and only logged as a warning, so run
        // does not throw to its caller.
        runCatching {
            if (viewModel.violettaDevice != null) {
                viewModel.violettaDevice!!.disconnect()
            }
        }.onSuccess {
            Timber.d("Did disconnect from violetta device on cancel install")
        }.onFailure {
            Timber.w("Failed to disconnect from violetta device on cancel install")
        }
    }
}
