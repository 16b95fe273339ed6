/*
 * Abstract data-binding base for a row with a title and start and end time texts. The subclass
 * decides how mText reaches the views.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DayTimeRowBinding extends ViewDataBinding {
    public String mText;
    public final AppCompatTextView titleView;
    public final TextView startTimeView;
    public final TextView endTimeView;

    public DayTimeRowBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView titleView,
            TextView startTimeView, TextView endTimeView) {
        // Zero local observable slots: the row watches no LiveData, only the plain text variable.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
    }

    public abstract void setText(String text);
}
