/*
 * Binds a ConstraintLayout screen of which only one button is kept. bind still requires a
 * guideline, a text view and an image view, checked in that order before the button, and names the
 * first missing view in a NullPointerException.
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

public final class FragmentInstallWhereToMountBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final ConstraintLayout root;

    public FragmentInstallWhereToMountBinding(ConstraintLayout root, AppCompatButton actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentInstallWhereToMountBinding bind(View view) {
        // id starts at the guideline's ID, so a layout lacking that view reports this ID even
        // though nothing from the lookup is stored.
        int id = 2131296510;
        if (((Guideline) ViewBindings.findChildViewById(view, 2131296510)) != null) {
            id = 2131296512;
            if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131296512)) != null) {
                id = 2131296533;
                if (((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296533)) != null) {
                    id = 2131296669;
                    // This button's ID differs from the 2131296433 used for the buttons of the
                    // other install bindings, so the layout must keep this ID for bind to succeed.
                    AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131296669);
                    if (actionButton != null) {
                        return new FragmentInstallWhereToMountBinding((ConstraintLayout) view, actionButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
