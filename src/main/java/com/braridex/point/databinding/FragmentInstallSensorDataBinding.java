/*
 * Holds typed references to the views of an install screen whose root is a ConstraintLayout, and
 * is built only through the static bind, which takes a view already inflated from that layout.
 * bind looks up thirteen required children by fixed IDs in a set order, and at the first one it
 * cannot find it throws a NullPointerException that names it. When all thirteen are present,
 * eleven of them and the root go to the constructor, and the other two are only checked for
 * presence. Every field is final, so a binding describes one view tree for its whole life.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.custom.dialogs.CustomProgressDialog;

public final class FragmentInstallSensorDataBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final LinearLayout firstLayout;
    public final AppCompatTextView firstText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView fifthText;
    public final AppCompatTextView sixthText;
    public final LinearLayout secondLayout;
    public final AppCompatTextView secondText;
    public final LinearLayout thirdLayout;
    public final AppCompatTextView thirdText;
    public final ConstraintLayout root;
    /**
     * Found with findChildViewById like the plain views, so this CustomProgressDialog is a view
     * inside the layout and is required just as they are.
     */
    public final CustomProgressDialog progressDialog;

    /**
     * Parameters come in a different order from the field declarations. Many of them share a type,
     * so swapped arguments would still compile; callers must follow this order exactly, as bind
     * does.
     */
    public FragmentInstallSensorDataBinding(ConstraintLayout root, LinearLayout firstLayout, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatButton actionButton, CustomProgressDialog progressDialog, LinearLayout secondLayout, AppCompatTextView thirdText, AppCompatTextView fourthText, LinearLayout thirdLayout, AppCompatTextView fifthText, AppCompatTextView sixthText) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.actionButton = actionButton;
        this.progressDialog = progressDialog;
        this.secondLayout = secondLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.thirdLayout = thirdLayout;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    /**
     * Returns the same ConstraintLayout that bind was given, narrowing the View return type of
     * ViewBinding.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The view passed in must itself be a ConstraintLayout, and each child must have the type it
     * is cast to; a wrong type ends in a ClassCastException rather than the missing-view error.
     */
    public static FragmentInstallSensorDataBinding bind(View view) {
        // Before each lookup, id is set to the ID being sought, so a failed check falls through to
        // the throw with that ID. For example, if the first two views are found but 2131296523 is
        // absent, id still holds 2131296523 and the message names that view.
        int id = 2131296521;
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296521);
        if (firstLayout != null) {
            id = 2131296522;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296522);
            if (firstText != null) {
                id = 2131296523;
                AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296523);
                if (secondText != null) {
                    id = 2131296688;
                    AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, 2131296688);
                    if (actionButton != null) {
                        id = 2131296733;
                        CustomProgressDialog progressDialog = (CustomProgressDialog) ViewBindings.findChildViewById(view, 2131296733);
                        if (progressDialog != null) {
                            id = 2131296790;
                            // required view that the binding does not keep
                            if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131296790)) != null) {
                                id = 2131296809;
                                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296809);
                                if (secondLayout != null) {
                                    id = 2131296810;
                                    AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296810);
                                    if (thirdText != null) {
                                        id = 2131296811;
                                        AppCompatTextView fourthText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296811);
                                        if (fourthText != null) {
                                            id = 2131296860;
                                            LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296860);
                                            if (thirdLayout != null) {
                                                id = 2131296861;
                                                AppCompatTextView fifthText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296861);
                                                if (fifthText != null) {
                                                    id = 2131296862;
                                                    AppCompatTextView sixthText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296862);
                                                    if (sixthText != null) {
                                                        id = 2131296880;
                                                        // required view that the binding does not keep
                                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, 2131296880)) != null) {
                                                            // Reached only after all thirteen lookups succeed;
                                                            // the root is the view passed in, cast to
                                                            // ConstraintLayout.
                                                            return new FragmentInstallSensorDataBinding((ConstraintLayout) view, firstLayout, firstText, secondText, actionButton, progressDialog, secondLayout, thirdText, fourthText, thirdLayout, fifthText, sixthText);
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
        }
        // getResourceName turns the failing ID into its resource name, so the message shows that
        // name rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
