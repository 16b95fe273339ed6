/*
 * Binds a ConstraintLayout screen that holds a button, an edit text inside a TextInputLayout, two
 * guidelines, an icon, a progress bar, a label, a RelativeLayout container and a nested value row.
 * The static bind checks twelve required children in a fixed order, keeping ten and only testing
 * two, and throws a NullPointerException naming the first one it cannot find. The nested row is
 * handed to ValueRowBinding.bind, so that row's own two text views are required too.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.braridex.point.custom.dialogs.CustomProgressDialog;

public final class FragmentInstallSetNameBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final AppCompatEditText nameEditText;
    public final AppCompatTextView label;
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    public final AppCompatImageView icon;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    public final ConstraintLayout root;
    public final TextInputLayout inputLayout;
    /**
     * Binding of the nested row, created from the child found by its ID rather than from this
     * view, so its fields refer to views inside that child.
     */
    public final ValueRowBinding valueRow;

    /**
     * Argument order differs from the field declarations, and both Guideline parameters share a
     * type, so swapping them would compile silently; bind passes them in this order.
     */
    public FragmentInstallSetNameBinding(ConstraintLayout root, AppCompatButton actionButton, AppCompatEditText nameEditText, Guideline topGuideline, Guideline bottomGuideline, AppCompatImageView icon, TextInputLayout inputLayout, ProgressBar progressBar, AppCompatTextView label, RelativeLayout container, ValueRowBinding valueRow) {
        this.root = root;
        this.actionButton = actionButton;
        this.nameEditText = nameEditText;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.icon = icon;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.label = label;
        this.container = container;
        this.valueRow = valueRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The view passed in must be a ConstraintLayout, and every child must match the type it is
     * cast to, or a ClassCastException is thrown instead of the missing-view error.
     */
    public static FragmentInstallSetNameBinding bind(View view) {
        // id tracks the ID of the lookup under way, so the final throw names the first missing
        // view. If the button and edit text are found but 2131296509 is not, the message names
        // that guideline.
        int id = 2131296433;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131296433);
        if (actionButton != null) {
            id = 2131296447;
            AppCompatEditText nameEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, 2131296447);
            if (nameEditText != null) {
                id = 2131296509;
                Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view, 2131296509);
                if (topGuideline != null) {
                    id = 2131296511;
                    Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(view, 2131296511);
                    if (bottomGuideline != null) {
                        id = 2131296533;
                        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296533);
                        if (icon != null) {
                            id = 2131296557;
                            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131296557);
                            if (inputLayout != null) {
                                id = 2131296580;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131296580);
                                if (progressBar != null) {
                                    id = 2131296581;
                                    AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296581);
                                    if (label != null) {
                                        id = 2131296732;
                                        RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, 2131296732);
                                        if (container != null) {
                                            // This is the same ID that
                                            // FragmentInstallSensorDataBinding keeps as its
                                            // progressDialog; here it is only tested for presence.
                                            id = 2131296733;
                                            // required view that the binding does not keep
                                            if (((CustomProgressDialog) ViewBindings.findChildViewById(view, 2131296733)) != null) {
                                                id = 2131296749;
                                                View valueRowView = ViewBindings.findChildViewById(view, 2131296749);
                                                if (valueRowView != null) {
                                                    // ValueRowBinding.bind runs its own checks and
                                                    // throws its own NullPointerException if the row
                                                    // lacks a child, so that failure leaves this method
                                                    // before id moves on. The row's root must also be a
                                                    // RelativeLayout.
                                                    ValueRowBinding valueRow = ValueRowBinding.bind(valueRowView);
                                                    id = 2131296933;
                                                    // required view that the binding does not keep
                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131296933)) != null) {
                                                        // Reached only when all twelve lookups and the
                                                        // nested bind succeed.
                                                        return new FragmentInstallSetNameBinding((ConstraintLayout) view, actionButton, nameEditText, topGuideline, bottomGuideline, icon, inputLayout, progressBar, label, container, valueRow);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
