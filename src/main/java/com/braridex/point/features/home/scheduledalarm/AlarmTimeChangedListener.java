/*
 * Keeps the view model's name in step with the time picker: on each change it formats the hour and
 * minute through the activity's formatTime and stores the text in viewModel.getName(). If the
 * picker's minute NumberPicker is found, its value is treated as a step index and multiplied by
 * the activity's minute increment; otherwise the picker's own minute is used.
 */
package com.braridex.point.features.home.scheduledalarm;

import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.braridex.point.utils.TimePickerExtensionsKt;

public final class AlarmTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final /* synthetic */ ScheduledAlarmAddRuleActivity this$0;
    final /* synthetic */ TimePicker $this_apply;

    public AlarmTimeChangedListener(ScheduledAlarmAddRuleActivity scheduledAlarmAddRuleActivity, TimePicker timePicker) {
        this.this$0 = scheduledAlarmAddRuleActivity;
        this.$this_apply = timePicker;
    }

    @Override // android.widget.TimePicker.OnTimeChangedListener
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        int noSelection = ScheduledAlarmAddRuleActivity.NO_SELECTION;
        TimePicker timePicker2 = this.$this_apply;
        ScheduledAlarmAddRuleViewModel viewModel = this.this$0.getViewModel();
        // Example: with an increment of 15 and the minute picker at index 2, the stored time uses
        // minute 30; if findMinutePicker returns null, getMinute is used as is.
        NumberPicker minutePicker = TimePickerExtensionsKt.findMinutePicker(timePicker2);
        // The minute picker shows interval steps, so its value is scaled back to minutes
        viewModel.getName().setValue(this.this$0.formatTime(hourOfDay, minutePicker != null ? minutePicker.getValue() * this.this$0.getMinuteIncrement() : timePicker2.getMinute()));
    }
}
