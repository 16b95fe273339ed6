/*
 * Models the dialogs the alarm controls can show as a closed set of states. Each state becomes a
 * SimpleDialogModel of localized strings when getModel is called with the app's Resources. The two
 * states that carry a Throwable take their message from the backend error text built from it. The
 * all-points-offline state uses only fixed strings.
 */
package com.braridex.point.features.home.homeoverview.alarm

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class AlarmControlDialog : SimpleDialog {

    object NoDialog : AlarmControlDialog()

    data class FailedToSetAlarmOn(val error: Throwable) : AlarmControlDialog()

    /**
     * Unlike FailedToSetAlarmOn, this error may be null, and it is passed on to
     * getBackendErrorMessage unchanged.
     */
    data class FailedToSetAlarmOff(val error: Throwable?) : AlarmControlDialog()

    object FailedToActivateAlarmAllPointsOffline : AlarmControlDialog()

    /**
     * This is final, so no subclass can replace it. The when covers every sealed subclass, so
     * adding a new state will not compile until it gets a branch here.
     */
    final override fun getModel(res: Resources) =
        when (this) {
            NoDialog ->
                SimpleDialogModel(
                    title = getStringSafely(R.string.alerts_edit_cancel, res),
                    confirmAction = getStringSafely(R.string.alerts_edit_cancel, res)
                )

            is FailedToSetAlarmOn ->
                SimpleDialogModel(
                    title = getStringSafely(R.string.alarm_dialog_failed_set_alarm_on_title, res),
                    message = res.getBackendErrorMessage(error),
                    confirmAction = getStringSafely(R.string.ok, res)
                )

            is FailedToSetAlarmOff ->
                SimpleDialogModel(
                    title = getStringSafely(R.string.alarm_dialog_failed_set_alarm_off_title, res),
                    message = res.getBackendErrorMessage(error),
                    confirmAction = getStringSafely(R.string.ok, res)
                )

            is FailedToActivateAlarmAllPointsOffline ->
                SimpleDialogModel(
                    title = getStringSafely(R.string.alarm_dialog_failed_activate_alarm_all_points_title, res),
                    message = getStringSafely(R.string.alarm_dialog_failed_activate_alarm_all_points_message, res),
                    confirmAction = getStringSafely(R.string.ok, res)
                )
        }
}
