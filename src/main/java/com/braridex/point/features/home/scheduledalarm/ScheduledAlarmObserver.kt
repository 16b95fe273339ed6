/*
 * Reacts to the view model's LiveData for the scheduled-alarm screen, and kind picks the stream.
 * Kind 0 shows or dismisses the alert dialog, 1 and 2 reload the rule list, and any other kind
 * opens the add-rule screen for the emitted rule.
 */
package com.braridex.point.features.home.scheduledalarm

import android.content.Intent
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.utils.SimpleDialog

class ScheduledAlarmObserver(private val activity: ScheduledAlarmActivity, private val kind: Int) :
    Observer<Any?> {

    override fun onChanged(event: Any?) {
        when (this.kind) {
            0 -> {
                val dialog = event as SimpleDialog?

                activity.alertDialog?.dismiss()

                if (dialog != null) {
                    MaterialAlertDialogBuilder(activity).apply {
                        setTitle(dialog.getTitle(activity.resources))
                        setMessage(dialog.getMessage(activity.resources))
                        setPositiveButton(dialog.getConfirmAction(activity.resources), ScheduledAlarmDialogClickListener(activity, 0))
                        setNegativeButton(dialog.getCancelAction(activity.resources), ScheduledAlarmDialogClickListener(activity, 1))

                        // The dialog closes only through its two buttons.
                        setCancelable(false)

                    }.also { builder ->
                        activity.alertDialog = builder.show()
                    }
                }
            }
            1 -> (event as List<ScheduledAlarmRule>).also { activity.reloadRuleList(it) }
            // The Boolean itself is ignored; it only triggers a redraw of the current alarms, and
            // it does nothing while alarms has no value.
            2 -> (event as Boolean?).also {
                activity.viewModel.alarms.value?.let { activity.reloadRuleList(it) }
            }

            else -> (event as ScheduledAlarmRule?).also {
                val intent = Intent(activity, ScheduledAlarmAddRuleActivity::class.java)

                intent.putExtra("HOME_ID", activity.viewModel.homeId)
                intent.putExtra("RULE", it)

                activity.startActivityForResult(intent, activity.requestCode)
            }
        }
    }
}
