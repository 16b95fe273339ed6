/*
 * Handles buttons in the add-rule dialogs. Purpose 0 stores the tapped alarm state and closes the
 * list, purpose 1 deletes the current rule, and any other purpose clears dialogState so the
 * warning is dropped.
 */
package com.braridex.point.features.home.scheduledalarm

import android.content.DialogInterface
import com.braridex.point.restservices.ApiManager

class AddRuleDialogClickListener(private val activity: ScheduledAlarmAddRuleActivity,
                                 private val purpose: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (purpose) {
            0 -> {
                // which is the list index and matches the order of allStates, which was used to
                // build the labels.
                activity.viewModel.state.value = activity.viewModel.allStates[which]
                dialog.dismiss()
            }
            1 -> {
                val viewModel = activity.viewModel
                if (viewModel.dialogState.value != ScheduledAlarmAddRuleDialog.WarningRemoveRule) {
                    return // Ignore clicks on inactive dialogs
                }
                // No request is made when there is no rule to delete.
                val rule = viewModel.rule ?: return
                viewModel.analytics.trackEvent("Remove Scheduled Alarm Rule", null)
                viewModel.isSaving.value = true
                // map {} discards the delete response. Success publishes the removed rule in
                // ruleDeleted, and failures go to AddRuleResultCallback mode 1, which shows
                // FailedToRemoveRule.
                viewModel.disposables.add(ApiManager.instance.restService.deleteAlarmRule(viewModel.homeId, rule.id)
                        .map { }
                        .subscribe({ viewModel.ruleDeleted.value = rule },
                                AddRuleResultCallback(viewModel, 1)))
            }
            else -> {
                activity.viewModel.dialogState.value = null
            }
        }
    }
}
