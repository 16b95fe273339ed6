/*
 * Forwards time-picker changes to the DayCalendarTimePicker's time relay as an (hours, minutes)
 * Pair, correcting the minutes when the picker's minute column counts in steps.
 */
package com.braridex.point.features.dayCalendarPicker;

import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.braridex.point.utils.TimePickerExtensionsKt;

import kotlin.Pair;

public final class DayCalendarTimeChangedListener implements TimePicker.OnTimeChangedListener {
    public final DayCalendarTimePicker calendarPicker;

    public DayCalendarTimeChangedListener(DayCalendarTimePicker calendarPicker) {
        this.calendarPicker = calendarPicker;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hours, int minutes) {
        // The minute picker holds step indices, so scale its value back to minutes
        TimePicker timePicker = calendarPicker.getBinding().timePicker;
        NumberPicker minutePicker = TimePickerExtensionsKt.findMinutePicker(timePicker);
        // With the minute NumberPicker found, index 3 and a step of 15 give 45 minutes; without
        // it, the TimePicker's own minute is used, and the callback's minutes argument is ignored
        // either way.
        final int fixedMinutes = minutePicker != null ? minutePicker.getValue() * calendarPicker.getMinuteStep() : timePicker.getMinute();

        calendarPicker.getTimeRelay().accept(new Pair<>(hours, fixedMinutes));
    }
}
