/*
 * Wraps a ConstraintLayout root and its ComposeView; inflate builds both from
 * R.layout.manage_subscription_screen and finds the ComposeView by R.id.composeView.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braridex.point.R;

/**
 * Binding of manage_subscription_screen: a ComposeView filling the screen.
 */
public final class ManageSubscriptionScreenBinding implements ViewBinding {
    public final ComposeView composeView;
    public final ConstraintLayout root;

    public ManageSubscriptionScreenBinding(ConstraintLayout root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    public View getRoot() {
        // Returned as a plain View, although the field is a ConstraintLayout.
        return root;
    }

    public static ManageSubscriptionScreenBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, so the caller must
        // attach it itself.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.manage_subscription_screen, null, false);
        return new ManageSubscriptionScreenBinding(root, root.findViewById(R.id.composeView));
    }
}
