/*
 * View binding for the time dialog layout. inflate creates the layout unattached, and bind checks
 * for the single picker before wrapping it together with its FrameLayout root.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

/**
 * View binding of dialog_scheduled_alarm_time: the time picker of the add-rule screen's time dialog.
 */
public final class DialogScheduledAlarmTimeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TimePicker timePicker;

    private DialogScheduledAlarmTimeBinding(FrameLayout rootView, TimePicker timePicker) {
        this.rootView = rootView;
        this.timePicker = timePicker;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogScheduledAlarmTimeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_scheduled_alarm_time, null, false));
    }

    public static DialogScheduledAlarmTimeBinding bind(View view) {
        TimePicker timePicker = ViewBindings.findChildViewById(view, R.id.timePicker);
        if (timePicker == null) {
            // getResourceName turns the numeric ID into its resource name, so the failure message
            // names the missing picker in readable form.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.timePicker)));
        }
        // The root must be a FrameLayout; any other root fails this cast with ClassCastException.
        return new DialogScheduledAlarmTimeBinding((FrameLayout) view, timePicker);
    }
}
