/*
 * Handles the alarm dialog's buttons: kind 0, the positive button, acts on whichever dialog the
 * view model shows, and any other kind clears dialogState.
 */
package com.braridex.point.features.home.scheduledalarm

import android.content.DialogInterface
import com.braridex.point.utils.SimpleDialog

class ScheduledAlarmDialogClickListener(private val activity: ScheduledAlarmActivity, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.kind) {
            0 -> activity.viewModel.apply {
                // This local dialog is the view model's current dialog, not the DialogInterface
                // argument; a null value matches neither branch.
                val dialog = dialogState.value as SimpleDialog?

                if (dialog == ScheduledAlarmDialog.TurnOnWarning) {
                    turnOnWarning.value = true

                    toggleScheduledAlarm(true)
                } else if (dialog == ScheduledAlarmDialog.AddRuleWarning) {
                    dialogDismissal.value = null
                }
            }
            else -> activity.viewModel.dialogState.value = null
        }
    }
}
