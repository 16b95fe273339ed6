/*
 * Dialogs for the scheduled alarm screen, each turned into a SimpleDialogModel by getModel from
 * string resources. A failed state change carries its error and shows the backend message with one
 * OK button. The two warnings share the pending-changes title and differ in their message and
 * button labels.
 */
package com.braridex.point.features.home.scheduledalarm

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class ScheduledAlarmDialog : SimpleDialog {

    object TurnOnWarning : ScheduledAlarmDialog()
    object AddRuleWarning : ScheduledAlarmDialog()

    /**
     * Wraps the error from a failed state change, and its title comes from change_state_failed.
     */
    data class FailedToUpdate(val error: Throwable) : ScheduledAlarmDialog() {
        override fun toString() = "FailedToUpdate(error=$error)"
    }

    override fun getModel(res: Resources) = when (this) {
        is FailedToUpdate -> SimpleDialogModel(
            title = getStringSafely(R.string.change_state_failed, res),
            message = res.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.generic_ok, res)
        )
        TurnOnWarning -> SimpleDialogModel(
            title = getStringSafely(R.string.scheduled_alarm_pending_changes_title, res),
            message = getStringSafely(R.string.scheduled_alarm_pending_changes_text, res),
            confirmAction = getStringSafely(R.string.generic_turn_on, res),
            cancelAction = getStringSafely(R.string.generic_cancel, res)
        )
        // Unlike TurnOnWarning, the confirm button uses the delete label and the cancel button
        // uses the add-new-rule label.
        AddRuleWarning -> SimpleDialogModel(
            title = getStringSafely(R.string.scheduled_alarm_pending_changes_title, res),
            message = getStringSafely(R.string.scheduled_alarm_pending_changes_text_add_rule, res),
            confirmAction = getStringSafely(R.string.remove_point_from_home_delete, res),
            cancelAction = getStringSafely(R.string.add_new_rule, res)
        )
    }
}
