/*
 * Dialogs for the add and edit rule screen, each turned by getModel into a SimpleDialogModel built
 * from string resources. The three failure cases carry the Throwable that caused them and show the
 * backend error message derived from it, with a single OK button. The removal warning instead
 * offers delete and cancel actions. Because the class is sealed and getModel's when is an
 * expression, adding a subclass requires adding its branch.
 */
package com.braridex.point.features.home.scheduledalarm

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class ScheduledAlarmAddRuleDialog : SimpleDialog {

    /**
     * The failure types differ only in the title that getModel picks for them.
     */
    data class FailedToAddRule(val error: Throwable) : ScheduledAlarmAddRuleDialog() {
        override fun toString() = "FailedToAddRule(error=$error)"
    }

    data class FailedToUpdateRule(val error: Throwable) : ScheduledAlarmAddRuleDialog() {
        override fun toString() = "FailedToUpdateRule(error=$error)"
    }

    data class FailedToRemoveRule(val error: Throwable) : ScheduledAlarmAddRuleDialog() {
        override fun toString() = "FailedToRemoveRule(error=$error)"
    }
    
    object WarningRemoveRule : ScheduledAlarmAddRuleDialog() {
    }

    override fun getModel(res: Resources) = when (this) {
        is FailedToAddRule -> SimpleDialogModel(
            title = getStringSafely(R.string.add_rule_failed, res),
            message = res.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.generic_ok, res)
        )
        is FailedToUpdateRule -> SimpleDialogModel(
            title = getStringSafely(R.string.edit_rule_failed, res),
            message = res.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.generic_ok, res)
        )
        is FailedToRemoveRule -> SimpleDialogModel(
            title = getStringSafely(R.string.remove_rule_failed, res),
            message = res.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.generic_ok, res)
        )
        // This is the only case with a cancel action, so it is the one dialog here that offers a
        // choice instead of a plain acknowledgement.
        WarningRemoveRule -> SimpleDialogModel(
            title = getStringSafely(R.string.remove_point_from_home_warning_title, res),
            message = getStringSafely(R.string.remove_scheduled_alarm_warning_text, res),
            confirmAction = getStringSafely(R.string.remove_point_from_home_delete, res),
            cancelAction = getStringSafely(R.string.point_details_remove_point_cancel, res)
        )
    }
}
