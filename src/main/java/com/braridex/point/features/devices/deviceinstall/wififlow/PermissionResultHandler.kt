/*
 * Passes permission outcomes back to InstallIntroFragment from two sources: an activity result
 * callback, and an Rx consumer that receives OnRequestPermissionsResultEvent. Every success path
 * calls checkBluetoothPermissions. A denial shows an error dialog worded for location or for
 * Bluetooth.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.braridex.point.R
import com.braridex.point.features.devices.deviceinstall.wififlow.events.OnRequestPermissionsResultEvent
import io.reactivex.functions.Consumer

class PermissionResultHandler(
    private val fragment: InstallIntroFragment,
) : ActivityResultCallback<ActivityResult>, Consumer<Any>{
    override fun onActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK is ignored with no dialog.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.checkBluetoothPermissions()
        }
    }

    override fun accept(t: Any?) {
        // Other events on the same stream are dropped here.
        if (t !is OnRequestPermissionsResultEvent)
            return
        // The destructuring depends on the event's component order: request code, an unused second
        // value, then grant results.
        val (requestCode, _, grantResults) = t

        when {
            // Request codes that match neither branch are ignored. If both codes were equal, the
            // location branch would win because `when` stops at the first match.
            requestCode == fragment.locationPermissionRequestCode -> {
                // Only the first grant result is checked. An empty array counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fragment.checkBluetoothPermissions()
                } else {
                    fragment.showErrorDialog(
                        R.string.general_unfortunately,
                        R.string.install_location_permission_desc
                    )
                }
            }

            requestCode == fragment.bluetoothPermissionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fragment.checkBluetoothPermissions()
                } else {
                    fragment.showErrorDialog(
                        R.string.install_bluetooth_permission_title,
                        R.string.install_bluetooth_permission_desc
                    )
                }
            }
        }
    }
}
