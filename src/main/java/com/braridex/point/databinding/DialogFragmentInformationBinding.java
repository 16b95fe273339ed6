/*
 * Binds an information dialog's title, message and action text views under a ConstraintLayout
 * root. bind looks up the three children in that order and throws as soon as one is missing, so a
 * returned binding always has every field set.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFragmentInformationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView messageView;
    public final AppCompatTextView actionView;

    public DialogFragmentInformationBinding(ConstraintLayout rootView, AppCompatTextView titleView,
            AppCompatTextView messageView, AppCompatTextView actionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.actionView = actionView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentInformationBinding bind(View rootView) {
        // id tracks the current lookup, so the error names the first view not found.
        int id = 2131296881;
        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131296881);
        if (titleView != null) {
            id = 2131296898;
            AppCompatTextView messageView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131296898);
            if (messageView != null) {
                id = 2131296913;
                AppCompatTextView actionView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131296913);
                if (actionView != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found.
                    return new DialogFragmentInformationBinding((ConstraintLayout) rootView, titleView, messageView,
                            actionView);
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
