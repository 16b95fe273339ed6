/*
 * Handles taps on the add-rule screen, with purpose choosing the action: 0 picks an alarm state, 1
 * picks weekdays, 2 picks a time, 3 submits, and any other value raises the remove-rule warning.
 * Each picker dialog opens on the view model's current value and passes the user's choice to a
 * click listener. Submit posts state, weekdays and time through the REST service, and
 * AddRuleResultCallback modes 3 and 4 handle the result.
 */
package com.braridex.point.features.home.scheduledalarm

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.braridex.point.R
import com.braridex.point.databinding.DialogScheduledAlarmTimeBinding
import com.braridex.point.features.devices.deviceinstall.wififlow.DialogClickHandler
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallDialogClickListener
import com.braridex.point.managers.CreateUpdateRuleBody
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findMinutePicker
import com.braridex.point.utils.setMinuteIncrement
import java.util.Calendar

class AddRuleClickListener(private val activity: ScheduledAlarmAddRuleActivity,
                           private val purpose: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (purpose) {
            0 -> changeState()
            1 -> selectDays()
            2 -> selectTime()
            3 -> submit()
            else -> activity.viewModel.dialogState.value = ScheduledAlarmAddRuleDialog.WarningRemoveRule
        }
    }

    private fun selectDays() {
        val builder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.scheduled_alarm_days)
            val currentDays = activity.viewModel.selectedWeekdays.value ?: emptyList()
            val weekdays = activity.viewModel.allWeekdays
            val values = weekdays.map {
                activity.resources.getString(it.weekdayLabelRes)
            }.toTypedArray()
            // There is one flag per entry of allWeekdays, in the same order, so a dialog index
            // maps straight to a weekday.
            val toCheck = weekdays.map { currentDays.contains(it) }.toBooleanArray()
            val listener = WeekdayChoiceListener(toCheck)
            val setMultiChoiceItems = setMultiChoiceItems(values, toCheck, listener)
            // WeekdayChoiceListener and this handler get the same toCheck array, so the handler
            // sees every tick the user made. The view model's list is not touched while the dialog
            // is open.
            val buttonClickListener = DialogClickHandler(1, activity, toCheck)
            val output = setMultiChoiceItems.setPositiveButton(R.string.done, buttonClickListener)
            val clickListener = InstallDialogClickListener(4)
            output.setNegativeButton(R.string.cancel, clickListener)
            setCancelable(true)
        }.create()
        builder.show()
    }

    private fun selectTime() {
        val timeView = DialogScheduledAlarmTimeBinding.inflate(LayoutInflater.from(activity))
        val timePicker = timeView.timePicker
        val timeIncrement = activity.minuteIncrement
        timePicker.setMinuteIncrement(timeIncrement)
        timePicker.setIs24HourView(DateFormat.is24HourFormat(activity))
        val currentTime = activity.viewModel.name.value ?: "18:00"
        val stringFormat = activity.timeFormat
        // activity.timeFormat is shared, and AddRuleObserver leaves it on a localized display
        // pattern, so it must be reset to HH:mm before parsing the stored time string.
        stringFormat.applyPattern("HH:mm")
        val timeAsDate = stringFormat.parse(currentTime)
        val calendar = Calendar.getInstance()
        calendar.time = timeAsDate
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val minutePicker = timePicker.findMinutePicker()
        // The minute picker holds steps rather than minutes. With an increment of 15, minute 45
        // becomes index 3, and minute 50 also gives 3 because the division rounds down. No minute
        // is set when findMinutePicker returns null.
        minutePicker?.value = minute / timeIncrement
        timePicker.setOnTimeChangedListener(AlarmTimeChangedListener(activity, timePicker))
        val builder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.scheduled_alarm_when)
            setView(timeView.root)
            setCancelable(true)
            val clickListener = DialogClickHandler(2, activity, calendar)
            setPositiveButton(R.string.done, clickListener)
        }.create()
        builder.show()
    }

    private fun changeState() {
        val builder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.scheduled_alarm_event)
            val allStates = activity.viewModel.allStates
            val stateName = allStates.map {
                activity.resources.getString(it.label)
            }.toTypedArray()
            // indexOf gives -1 when no state is set or the state is not in allStates, and the
            // dialog then opens with nothing checked.
            val selectedState = activity.viewModel.allStates.indexOf(activity.viewModel.state.value)
            // The currently active state will be automatically picked when we come back to this menu
            val clickListener = AddRuleDialogClickListener(activity, 0)
            setSingleChoiceItems(stateName, selectedState, clickListener)
            setNegativeButton(R.string.cancel, InstallDialogClickListener(4))
            setCancelable(true)
        }.create()
        builder.show()
    }

    private fun submit() {
        val viewModel = activity.viewModel
        // Submitting stops quietly, with no request, if state, days or time is still null.
        val state = viewModel.state.value ?: return
        val days = viewModel.selectedWeekdays.value ?: return
        val time = viewModel.name.value ?: return
        viewModel.analytics.trackEvent("Add Scheduled Alarm Rule", null)
        viewModel.isSaving.value = true
        // isSaving was set just before the request, and AddRuleResultCallback clears it either
        // way. The subscription goes into disposables so it can be disposed of later.
        viewModel.disposables.add(ApiManager.instance.restService.createAlarmRule(viewModel.homeId, CreateUpdateRuleBody(state, time, days))
                .subscribe(AddRuleResultCallback(viewModel, 3), AddRuleResultCallback(viewModel, 4)))
    }
}
