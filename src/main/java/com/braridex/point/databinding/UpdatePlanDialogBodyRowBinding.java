/*
 * Abstract base for a data-binding row that declares no variables or views and only passes its
 * constructor arguments to ViewDataBinding.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UpdatePlanDialogBodyRowBinding extends ViewDataBinding {
    public UpdatePlanDialogBodyRowBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }
}
