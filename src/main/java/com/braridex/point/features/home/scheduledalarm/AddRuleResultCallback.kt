/*
 * Settles a rule request as a plain (Any) -> Unit, so it can be passed straight to subscribe, with
 * mode saying whether the value is a result or an error. Every branch first sets isSaving to
 * false. Modes 0 and 3 publish the returned rule in endTime or startTime. Modes 1, 2 and any other
 * value cast the value to Throwable, set a matching failure dialog and log it.
 */
package com.braridex.point.features.home.scheduledalarm

import com.braridex.point.datamodels.home.ScheduledAlarmRule
import timber.log.Timber

class AddRuleResultCallback(private val model: ScheduledAlarmAddRuleViewModel, private val mode: Int) : (Any) -> Unit {
    override fun invoke(suspiciousDataType: Any) {
        when (mode) {
            0 -> {
                // Pairing a mode with the wrong kind of value makes this cast throw a
                // ClassCastException.
                val rule = suspiciousDataType as ScheduledAlarmRule
                model.isSaving.value = false
                model.endTime.value = rule
            }
            1 -> {
                val throwable = suspiciousDataType as Throwable
                model.isSaving.value = false
                model.dialogState.value = ScheduledAlarmAddRuleDialog.FailedToRemoveRule(throwable)
                Timber.e("Failed to remove rule: $throwable")
            }
            2 -> {
                val throwable = suspiciousDataType as Throwable
                model.isSaving.value = false
                model.dialogState.value = ScheduledAlarmAddRuleDialog.FailedToUpdateRule(throwable)
                Timber.e("Failed to edit rule: $throwable")
            }
            3 -> {
                val rule = suspiciousDataType as ScheduledAlarmRule
                model.isSaving.value = false
                model.startTime.value = rule
            }
            else -> {
                val throwable = suspiciousDataType as Throwable
                model.isSaving.value = false
                model.dialogState.value = ScheduledAlarmAddRuleDialog.FailedToAddRule(throwable)
                Timber.e("Failed to add rule: $throwable")
            }
        }
    }
}
