/*
 * Abstract data-binding base for the scheduled-alarm screen. It holds the view model and the views
 * that the generated subclass binds, and leaves setViewModel to that subclass. The toolbar arrives
 * already wrapped in its own ToolbarBinding.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmViewModel;

public abstract class ActivityScheduledAlarmBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's setViewModel, which also marks the bindings dirty. It may be
     * null, and then every bound LiveData value reads as unset.
     */
    public ScheduledAlarmViewModel mViewModel;
    public final AppCompatButton saveButton;
    public final ProgressBar progressBar;
    public final LinearLayout contentLayout;
    public final SwitchCompat alarmSwitch;
    public final AppCompatTextView statusView;
    public final ToolbarBinding toolbar;

    public ActivityScheduledAlarmBinding(DataBindingComponent bindingComponent, View root, AppCompatButton saveButton,
            ProgressBar progressBar, LinearLayout contentLayout, SwitchCompat alarmSwitch,
            AppCompatTextView statusView, ToolbarBinding toolbar) {
        // Four local observable slots, one for each LiveData registration the subclass makes.
        super(bindingComponent, root, 4);
        this.saveButton = saveButton;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.alarmSwitch = alarmSwitch;
        this.statusView = statusView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ScheduledAlarmViewModel viewModel);
}
