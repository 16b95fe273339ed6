/*
 * Binds a RelativeLayout row with two required text views; bind finds them in order and throws a
 * NullPointerException naming the first one missing. FragmentInstallSetNameBinding uses it for its
 * nested row.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ValueRowBinding implements ViewBinding {
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final RelativeLayout root;

    public ValueRowBinding(RelativeLayout root, AppCompatTextView firstText, AppCompatTextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ValueRowBinding bind(View view) {
        // id moves to the second ID only after the first view is found, so the message names
        // whichever view is absent first. The view passed in must be a RelativeLayout, or the
        // final cast throws.
        int id = 2131296913;
        AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296913);
        if (firstText != null) {
            id = 2131296916;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131296916);
            if (secondText != null) {
                return new ValueRowBinding((RelativeLayout) view, firstText, secondText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
