/*
 * Holds one caller-supplied view for access through ViewBinding. getRoot returns it unchanged, and
 * no child views are bound.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of its root view alone.
 */
public final class DialogFragmentPinCodeEditTextBinding implements ViewBinding {
    public final View rootView;

    public DialogFragmentPinCodeEditTextBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
