/*
 * Bundles three callbacks for the device details screen that each need a Context: an effect that
 * allows rotation while the chart is shown, a dialog handler that opens the app's system settings
 * page, and a lookup of localized weekday names. The kind picks the branch, and the argument is
 * cast to match it.
 */
package com.braridex.point.features.devices.devicedetails

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.DisposableEffectScope
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.features.devices.deviceinstall.DeviceInstallDialog
import com.braridex.point.features.home.scheduledalarm.weekdayLabelRes
import com.braridex.point.utils.SimpleDialog

// kind 0: chart orientation effect, kind 1: permission dialog result, other kinds: weekday label
class DeviceDetailsActionHandler2(
  val context: Context,
  val kind: Int
) : (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val scope = p1 as DisposableEffectScope
      val c = context
      val activity = c.findActivity()
      // If findActivity returns null, orientation is left unchanged, both here and on dispose.
      activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
      // The onDispose result is this branch's return value, which DisposableEffect needs; leaving
      // the effect locks the activity back to portrait.
      scope.onDispose {
        c.findActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      }
    }
    1 -> {
      val c = context
      val dialog = p1 as SimpleDialog
      if (dialog is DeviceInstallDialog.NearbyDevicesPermissionsNotGranted || dialog is DeviceInstallDialog.FineLocationPermissionsNotGranted) {
        c.startActivity(
          Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", c.packageName, null)
          }
        )
      }
      Unit
    }
    else -> {
      val c = context
      val weekday = p1 as Weekday
      c.getString(weekdayLabelRes(weekday))
    }
  }
}
