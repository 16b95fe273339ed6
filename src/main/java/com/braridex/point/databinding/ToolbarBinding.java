/*
 * Binds a layout whose root is an AppBarLayout holding one required Toolbar; bind throws a
 * NullPointerException naming the toolbar's ID when it is absent.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach it through getRoot.
     */
    private final AppBarLayout rootView;
    public final Toolbar toolbar;

    public ToolbarBinding(AppBarLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View view) {
        // With a single required child no id variable is needed, so the same constant appears
        // again in the throw.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131296938);
        if (toolbar != null) {
            // the root of this layout is an AppBarLayout
            AppBarLayout appBarLayout = (AppBarLayout) view;
            return new ToolbarBinding(appBarLayout, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296938)));
    }
}
