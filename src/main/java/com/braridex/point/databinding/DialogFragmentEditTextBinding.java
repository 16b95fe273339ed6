/*
 * Gives ViewBinding access to one view supplied by the caller. No children are bound, and getRoot
 * returns that same view.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of its root view alone.
 */
public final class DialogFragmentEditTextBinding implements ViewBinding {
    public final View rootView;

    public DialogFragmentEditTextBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
