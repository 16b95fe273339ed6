/*
 * View binding for one row of the templates list. It has no inflate, so the caller inflates the
 * row and then wraps it with bind.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

/**
 * View binding of template_item: one row of the message templates list.
 */
public final class TemplateItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView name;
    public final View divider;

    private TemplateItemBinding(LinearLayout rootView, TextView name, View divider) {
        this.rootView = rootView;
        this.name = name;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TemplateItemBinding bind(View view) {
        TextView name = ViewBindings.findChildViewById(view, R.id.name);
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (name == null || divider == null) {
            // The message names the layout, not the missing ID, because both views share one
            // check.
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.template_item));
        }
        // The row's root must be a LinearLayout, or this cast throws.
        return new TemplateItemBinding((LinearLayout) view, name, divider);
    }
}
