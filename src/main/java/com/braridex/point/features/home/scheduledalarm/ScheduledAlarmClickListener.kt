package com.braridex.point.features.home.scheduledalarm

import android.view.View

/**
 * kind 0 opens the add-rule screen for a new rule. Any other value sends the switch state to the view model.
 */
class ScheduledAlarmClickListener(private val activity: ScheduledAlarmActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> activity.viewModel.ruleEvent.value = null
            else -> {
                // isChecked is read after the click has already toggled the switch, so it is the
                // requested new state.
                val checked = activity.binding.alarmSwitch.isChecked

                activity.viewModel.toggleScheduledAlarm(checked)
            }
        }
    }
}
