/*
 * Binds a ConstraintLayout screen and keeps only a button and an icon, although bind also requires
 * two guidelines and a text view to be present. Lookups run in a fixed order, and the first
 * missing view is named in a NullPointerException.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInstallUpdateNetworkCompleteBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final AppCompatImageView icon;
    public final ConstraintLayout root;

    public FragmentInstallUpdateNetworkCompleteBinding(ConstraintLayout root, AppCompatButton actionButton, AppCompatImageView icon) {
        this.root = root;
        this.actionButton = actionButton;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentInstallUpdateNetworkCompleteBinding bind(View view) {
        // The button, guideline and icon IDs match those FragmentInstallSetNameBinding looks up,
        // so both layouts use these same view IDs.
        int id = 2131296433;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131296433);
        if (actionButton != null) {
            id = 2131296509;
            // Presence check only: the guideline is required, but no reference to it is kept.
            if (((Guideline) ViewBindings.findChildViewById(view, 2131296509)) != null) {
                id = 2131296511;
                if (((Guideline) ViewBindings.findChildViewById(view, 2131296511)) != null) {
                    id = 2131296533;
                    AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296533);
                    if (icon != null) {
                        id = 2131296935;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131296935)) != null) {
                            // Only the button and icon reach the constructor; the three views
                            // checked along the way are dropped.
                            return new FragmentInstallUpdateNetworkCompleteBinding((ConstraintLayout) view, actionButton, icon);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
