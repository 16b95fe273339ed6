package com.braridex.point.features.devices.devicedetails

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.asString

/**
 * Dialogs for removing a device; model() builds the text from the given resources.
 */
sealed class DeviceAdvancedSettingsDialog : SimpleDialog {
  object RemoveDevicePriming : DeviceAdvancedSettingsDialog()

  data class RemoveDeviceFailed(
    val error: Throwable
  ) : DeviceAdvancedSettingsDialog()

  /**
   * Priming offers continue and cancel; the failure dialog only has OK and takes its message from
   * the backend error.
   */
  override fun model(res: Resources) = when (this) {
    RemoveDevicePriming ->
      SimpleDialogModel(
        title = R.string.remove_device_warning.asString(res),
        message = R.string.remove_device_message.asString(res),
        confirmAction = R.string.shared_continue.asString(res),
        confirmSecondAction = R.string.shared_cancel.asString(res)
      )
    is RemoveDeviceFailed ->
      SimpleDialogModel(
        title = R.string.removing_device_failed_title.asString(res),
        message = getBackendErrorMessage(res, error),
        confirmSecondAction = R.string.shared_ok.asString(res)
      )
  }
}
