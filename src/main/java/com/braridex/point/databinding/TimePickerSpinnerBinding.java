package com.braridex.point.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * No views are declared in this binding but its root.
 */
public final class TimePickerSpinnerBinding implements ViewBinding {
    public final View rootView;

    public TimePickerSpinnerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
