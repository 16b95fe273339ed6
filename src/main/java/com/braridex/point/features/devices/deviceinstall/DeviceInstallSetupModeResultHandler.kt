/*
 * Passes an activity result back to a coroutine suspended in the screen's install model, choosing
 * by the resultType fixed at construction: 0 expects a permission map, any other value a
 * Bluetooth-enable ActivityResult. Each branch resumes the stored continuation once, then clears
 * it and the state that triggered the request.
 */
package com.braridex.point.features.devices.deviceinstall

import androidx.activity.result.ActivityResult
import kotlin.coroutines.resume

// resultType 0 handles permission request results, any other value an enable Bluetooth result
class DeviceInstallSetupModeResultHandler(
    private val screen: DeviceInstallActivateSetupModeScreen,
    private val resultType: Int
): (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (resultType) {
            // permission request result
            0 -> {
                // The cast is unchecked, so a result that is not a map fails only when it is used.
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Map<String, Boolean>
                val installModel = screen.installModel
                installModel.permissionsContinuation?.resume(permissions)
                // Nulling it means a repeated callback skips the resume, since resuming a
                // continuation twice throws.
                installModel.permissionsContinuation = null
                installModel.permissionsToRequest.value = null
            }
            // enable Bluetooth result
            else -> {
                result as ActivityResult
                val installModel = screen.installModel
                // Only RESULT_OK gives true, so a cancelled dialog resumes with false.
                installModel.bluetoothContinuation?.resume(result.resultCode == android.app.Activity.RESULT_OK)
                installModel.bluetoothContinuation = null
                installModel.showEnableBluetoothDialog.value = false
            }
        }
    }
}
