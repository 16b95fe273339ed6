/*
 * Serves as one callback whose meaning depends on mode. Mode 0 takes a SimpleDialog and, only for
 * the Bluetooth-has-to-be-enabled dialog, launches BluetoothHasToBeEnabledEffect in the target
 * coroutine scope, passing the result as presenter. Any other mode takes a mounting location,
 * stores it on the set-name screen's install model and prefills the device name from the
 * location's string resource.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import android.content.Context

import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.devices.deviceinstall.DeviceInstallDialog
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.ui.text.input.TextFieldValue

class DeviceInstallDialogAndLocationHandler(private val mode: Int, private val target: Any,
                                             private val result: Any) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // The casts depend on mode: mode 0 needs target to be a CoroutineScope and result a
        // FullscreenDialogPresenter, while other modes need a DeviceInstallSetNameScreen and a
        // Context, or a ClassCastException follows.
        when (this.mode) {
            0 -> {
                val dialog = value as SimpleDialog
                // Any other dialog type does nothing in this mode.
                if (dialog is DeviceInstallDialog.BluetoothHasToBeEnabled) {
                    val presenter = result as FullscreenDialogPresenter
                    (target as CoroutineScope).launch {
                        BluetoothHasToBeEnabledEffect(presenter)
                    }
                }
            }

            else -> {
                value as DeviceMountingLocation
                val installModel = (target as DeviceInstallSetNameScreen).installModel
                installModel.mountingLocation.value = value
                // Replaces whatever name was typed with the chosen location's localized name.
                installModel.deviceName.value = TextFieldValue(
                    text = (result as Context).resources.getString(value.nameResId())
                )
            }
        }
    }
}
