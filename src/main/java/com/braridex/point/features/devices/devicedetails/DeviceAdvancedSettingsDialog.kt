/*
 * Lists the device advanced-settings dialogs and turns each into a SimpleDialogModel using
 * resources. One is a removal warning with continue and cancel actions; the other two are failure
 * notices whose message comes from the attached backend error. Because the class is sealed, the
 * when in getModel must cover every case, so each new dialog case needs a branch there.
 */
package com.braridex.point.features.devices.devicedetails

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class DeviceAdvancedSettingsDialog : SimpleDialog {
  object RemoveDevicePriming : DeviceAdvancedSettingsDialog()

  data class RemoveDeviceFailed(
    val error: Throwable
  ) : DeviceAdvancedSettingsDialog()

  data class UpdateDeviceFailed(
    val error: Throwable
  ) : DeviceAdvancedSettingsDialog()

  override fun getModel(res: Resources) = when (this) {
    /**
     * The object is matched by equality rather than with is, since it has only one instance.
     */
    RemoveDevicePriming ->
      SimpleDialogModel(
        title = getStringSafely(R.string.remove_device_warning, res),
        message = getStringSafely(R.string.remove_device_message, res),
        confirmAction = getStringSafely(R.string.shared_continue, res),
        confirmSecondAction = getStringSafely(R.string.shared_cancel, res)
      )
    is RemoveDeviceFailed ->
      SimpleDialogModel(
        title = getStringSafely(R.string.removing_device_failed_title, res),
        message = res.getBackendErrorMessage(error),
        confirmAction = getStringSafely(R.string.shared_ok, res)
      )
    is UpdateDeviceFailed ->
      SimpleDialogModel(
        title = getStringSafely(R.string.updating_device_failed_title, res),
        message = res.getBackendErrorMessage(error),
        confirmAction = getStringSafely(R.string.shared_ok, res)
      )
  }
}
