package com.braridex.point.databinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method, so instances only come from this constructor.
 */
public final class ManageSubscriptionScreenBinding implements ViewBinding {
    public final ComposeView composeView;
    public final ConstraintLayout root;

    public ManageSubscriptionScreenBinding(ConstraintLayout root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }
}
