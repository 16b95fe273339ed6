/*
 * Wraps the day-calendar time-picker dialog: a calendar, a confirm button, an enable switch, a
 * separator and a time picker under a ConstraintLayout root. inflate creates the layout and hands
 * it to bind. bind looks up each child by id and fails at the first one that is absent. The
 * binding only keeps references and holds no other state.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

public final class DialogFragmentDayCalendarTimePickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CalendarView calendarView;
    public final Button confirmButton;
    public final SwitchCompat enableSwitch;
    public final View separator;
    public final TimePicker timePicker;

    public DialogFragmentDayCalendarTimePickerBinding(ConstraintLayout rootView, CalendarView calendarView,
            Button confirmButton, SwitchCompat enableSwitch, View separator, TimePicker timePicker) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.confirmButton = confirmButton;
        this.enableSwitch = enableSwitch;
        this.separator = separator;
        this.timePicker = timePicker;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentDayCalendarTimePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params from the
        // parent. The view is added afterwards only when asked, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.dialog_fragment_day_calendar_time_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFragmentDayCalendarTimePickerBinding bind(View rootView) {
        // id always holds the resource id of the latest lookup, so when a lookup fails the
        // exception below names that view. Lookups stop at the first missing one.
        int id = 2131296413;
        CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, 2131296413);
        if (calendarView != null) {
            // The root itself must be a ConstraintLayout, or this cast throws.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = 2131296433;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, 2131296433);
            if (confirmButton != null) {
                id = 2131296687;
                SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131296687);
                if (enableSwitch != null) {
                    id = 2131296791;
                    View separator = ViewBindings.findChildViewById(rootView, 2131296791);
                    if (separator != null) {
                        id = 2131296931;
                        TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, 2131296931);
                        if (timePicker != null) {
                            return new DialogFragmentDayCalendarTimePickerBinding(layout, calendarView, confirmButton,
                                    enableSwitch, separator, timePicker);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException that carries the resource name, never
        // as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
