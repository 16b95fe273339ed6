/*
 * Holds the feedback screen's root ConstraintLayout and a ComposeView, and getRoot returns the
 * stored root.
 */
package com.braridex.point.databinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySendFeedbackScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ComposeView composeView;

    public ActivitySendFeedbackScreenBinding(ConstraintLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
