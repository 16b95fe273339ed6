package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;

    public ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Only the toolbar is required, and the failure message always names that one id.
     */
    public static ToolbarBinding bind(View view) {
        Toolbar toolbar = (Toolbar) ViewBindings.a(2131296938, view);
        if (toolbar != null) {
            // the root of this layout is an AppBarLayout
            AppBarLayout appBarLayout = (AppBarLayout) view;
            return new ToolbarBinding(toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296938)));
    }
}
