/*
 * Models the dialogs that disturbance monitoring controls can show; each variant turns itself into
 * a SimpleDialogModel of localized strings through getModel. The object variants carry no data.
 * The two failure data classes carry the Throwable whose backend error message becomes the dialog
 * body. Because the class is sealed and the `when` lists every subclass, adding a variant requires
 * a matching branch in getModel.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class DisturbanceMonitoringControlDialog : SimpleDialog {

    /**
     * Every string is resolved through getStringSafely with the given Resources, so the model is
     * rebuilt from resources on each call.
     */
    override fun getModel(res: Resources): SimpleDialogModel =
        when (this) {
            // NoDialog still yields a model: the generic error string serves as both title and
            // confirm label, with no message.
            NoDialog -> SimpleDialogModel(
                title = getStringSafely(R.string.error_generic, res),
                confirmAction = getStringSafely(R.string.error_generic, res)
            )

            is DisturbanceMonitoringDefaultConfigSet -> SimpleDialogModel(
                title = getStringSafely(R.string.alarm_dialog_title_close, res),
                message = getStringSafely(R.string.disturbance_monitoring_active_default_configuration_set, res),
                confirmAction = getStringSafely(R.string.action_confirm, res),
            )

            is FailedToActivateDisturbanceMonitoring -> SimpleDialogModel(
                title = getStringSafely(R.string.disturbance_monitoring_start_dialog_title_failure, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_confirm, res),
            )

            is FailedToDeactivateDisturbanceMonitoring -> SimpleDialogModel(
                title = getStringSafely(R.string.disturbance_monitoring_stop_dialog_title_failure, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_confirm, res),
            )

            is FailedToActivateAlarmAllPointsOffline -> SimpleDialogModel(
                title = getStringSafely(R.string.all_devices_are_offline, res),
                message = getStringSafely(R.string.house_offline_warning_message, res),
                confirmAction = getStringSafely(R.string.action_confirm, res),
            )
        }

    /**
     * Singleton states need no payload, so equality between instances is identity.
     */
    object NoDialog : DisturbanceMonitoringControlDialog()
    object DisturbanceMonitoringDefaultConfigSet :
        DisturbanceMonitoringControlDialog()

    /**
     * The error is kept only so getModel can turn it into the message text through
     * getBackendErrorMessage.
     */
    data class FailedToActivateDisturbanceMonitoring(val error: Throwable) :
        DisturbanceMonitoringControlDialog()

    data class FailedToDeactivateDisturbanceMonitoring(val error: Throwable) :
        DisturbanceMonitoringControlDialog()

    /**
     * Its text comes entirely from fixed strings about every device being offline, with no error
     * attached.
     */
    object FailedToActivateAlarmAllPointsOffline : DisturbanceMonitoringControlDialog()
}
