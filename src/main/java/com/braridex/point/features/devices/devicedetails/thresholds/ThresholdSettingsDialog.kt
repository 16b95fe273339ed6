/*
 * Describes the three dialogs the thresholds screen can raise, and turns each one into a
 * SimpleDialogModel of resource strings through toDialogModel.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.restservices.toErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.asFormattedString
import com.braridex.point.utils.asString

sealed class ThresholdSettingsDialog : SimpleDialog {
  data class FailedToSave(val error: Throwable?) : ThresholdSettingsDialog()

  data class NoiseThresholdBelowRecommended(val recommended: Double) : ThresholdSettingsDialog()

  data class NoiseThresholdOutOfRange(
      val minimumValue: Double,
      val maximumValue: Double
  ) : ThresholdSettingsDialog()

  /**
   * The when covers every subclass of the sealed class without an else, so a new case needs its
   * own branch. Only FailedToSave builds a message from its error, and that message is null when
   * there is no error. The recommended level is truncated, so 65.0 shows as 65, and the
   * out-of-range dialog shows neither limit.
   */
  override fun toDialogModel(res: Resources) = when(this) {
    is FailedToSave -> SimpleDialogModel(
        title = R.string.settings_thresholds_sensor_failed_save.asString(res),
        message = error?.toErrorMessage(res),
        positiveButtonText = R.string.dialog_continue.asString(res)
    )
    is NoiseThresholdBelowRecommended -> SimpleDialogModel(
        title = R.string.settings_thresholds_noise_less_standard_title.asFormattedString(res, recommended.toInt().toString()),
        message = R.string.settings_thresholds_noise_less_standard_message.asString(res),
        negativeButtonText = R.string.save.asString(res),
        positiveButtonText = R.string.settings_thresholds_noise_less_standard.asString(res)
    )
    is NoiseThresholdOutOfRange -> SimpleDialogModel(
        title = R.string.settings_thresholds_noise_out_of_range_title.asString(res),
        message = R.string.settings_thresholds_noise_less_standard_message.asString(res),
        positiveButtonText = R.string.dialog_continue.asString(res)
    )
  }
}
