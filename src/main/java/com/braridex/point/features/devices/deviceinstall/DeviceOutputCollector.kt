/*
 * Turns each message from a Violetta device flow into a log line or a dialog on the installation
 * view model. A disconnect shows the disconnect dialog, and an unknown device error shows the
 * unknown-error dialog. Both dialogs come from the caller, and assigning dialogState replaces
 * whatever dialog was showing.
 */
package com.braridex.point.features.devices.deviceinstall

import com.braridex.violetta.ViolettaDeviceError
import com.braridex.violetta.ViolettaDeviceMessage
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class DeviceOutputCollector(private val viewModel: ViolettaInstallationViewModel,
                                    private val disconnectDialog: DeviceInstallDialog,
                                    private val unknownErrorDialog: DeviceInstallDialog) : FlowCollector<ViolettaDeviceMessage> {
    override suspend fun emit(value: ViolettaDeviceMessage) {
        if (value is ViolettaDeviceMessage.LogEvent) {
            Timber.d("${value.event}")
        } else if (value is ViolettaDeviceMessage.DidDisconnect) {
            Timber.e("Violetta device did disconnect")
            viewModel.dialogState.value = disconnectDialog
        } else if (value is ViolettaDeviceMessage.Error) {
            // Other error kinds and any other message type pass through with no effect.
            if (value.error is ViolettaDeviceError.UnknownErrorFromVDevice) {
                Timber.e("Violetta device failed with unknown error")
                viewModel.dialogState.value = unknownErrorDialog
            }
        }
    }
}
