/*
 * Reacts to LiveData changes, with observedType deciding what the value is cast to and what is
 * done with it. Type 1 shows or clears a dialog, and types 2 to 4 refresh the state, weekday and
 * time rows. Type 5, type 0 and every other value finish the activity with the rule under
 * RULE_ADDED, RULE_DELETED or RULE_UPDATED. A value of the wrong type for the chosen observedType
 * throws a ClassCastException on the cast.
 */
package com.braridex.point.features.home.scheduledalarm

import android.app.Activity
import android.content.Intent
import android.text.format.DateFormat
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.R
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.datamodels.home.ScheduledAlarmState
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.utils.SimpleDialog
import java.util.Locale

class AddRuleObserver(private val activity: ScheduledAlarmAddRuleActivity,
                      val observedType: Int): Observer<Any?> {
    override fun onChanged(suspiciousDataType: Any?) {
        when (observedType) {
            1 -> {
                val dialog = suspiciousDataType as SimpleDialog?
                val activityDialog = activity.dialog
                // The previous dialog is always dismissed first, so only one dialog is kept in
                // activity.dialog, and a null value just closes it.
                activityDialog?.dismiss()
                if (dialog != null) {
                    activity.dialog = MaterialAlertDialogBuilder(activity).apply {
                        setTitle(dialog.getTitle(activity.resources))
                        setMessage(dialog.getMessage(activity.resources))
                        // The confirm button goes to AddRuleDialogClickListener purpose 1, which
                        // acts only while dialogState holds WarningRemoveRule. Cancel uses purpose
                        // 2 to clear dialogState.
                        val removeClickListener = AddRuleDialogClickListener(activity, 1)
                        setPositiveButton(dialog.getConfirmAction(activity.resources), removeClickListener)
                        val cancelClickListener = AddRuleDialogClickListener(activity, 2)
                        setNegativeButton(dialog.getCancelAction(activity.resources), cancelClickListener)
                        // Because the dialog is not cancelable, back presses and outside taps do
                        // not close it.
                        setCancelable(false)
                    }.show()
                }
            }
            2 -> {
                val state = suspiciousDataType as ScheduledAlarmState
                activity.viewBinding.thirdRow.secondTextView.setText(state.label)
            }
            3 -> {
                val days = suspiciousDataType as List<Weekday>?
                activity.viewModel.updateSubmitState()
                if (days.isNullOrEmpty()) {
                    activity.viewBinding.firstRow.secondTextView.setText(R.string.scheduled_alarm_days)
                } else {
                    // Each day becomes activity.shorthandWeekday output, and the results are
                    // joined with ", ".
                    val daysText = days.joinToString(", ", transform = activity::shorthandWeekday)
                    activity.viewBinding.firstRow.secondTextView.text = daysText
                }
            }
            4 -> {
                val timeText = suspiciousDataType as String?
                activity.viewModel.updateSubmitState()
                val secondRow = activity.viewBinding.secondRow
                val stringBuilder = activity.timeFormat
                // The shared format is reset to HH:mm to parse the stored value, then switched to
                // a locale pattern for display. For example, "18:30" shows as 18:30 on a 24-hour
                // device and in the locale's 12-hour form, such as 6:30 PM, otherwise.
                stringBuilder.applyPattern("HH:mm")
                val date = stringBuilder.parse(timeText!!)
                val format: String
                val is24h = DateFormat.is24HourFormat(activity.applicationContext)
                format = if (is24h) "Hm" else "hm"
                val best = DateFormat.getBestDateTimePattern(Locale.getDefault(), format)
                stringBuilder.applyLocalizedPattern(best)
                val formattedDate = stringBuilder.format(date)
                secondRow.secondTextView.text = formattedDate
            }
            5 -> {
                val rule = suspiciousDataType as ScheduledAlarmRule?
                val result = Intent().apply {
                    putExtra("RULE_ADDED", rule)
                }
                // RESULT_OK, with the rule in the intent, reports the outcome to the calling
                // screen before this one closes.
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
            0 -> {
                val rule = suspiciousDataType as ScheduledAlarmRule?
                val result = Intent().apply {
                    putExtra("RULE_DELETED", rule)
                }
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }
            else -> {
                val rule = suspiciousDataType as ScheduledAlarmRule?
                val resultIntent = Intent().apply {
                    putExtra("RULE_UPDATED", rule)
                }
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
        }
    }
}
