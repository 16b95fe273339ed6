/*
 * View binding for the mold detail screen. inflate creates the tree and hands it to bind, which
 * finds and checks the four children before building the binding. bind also accepts a view
 * inflated elsewhere, provided its root is a LinearLayout.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

/**
 * View binding of activity_mold_detail: the toolbar, the mold risk image and report text, and the
 * feedback button.
 */
public final class ActivityMoldDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToolbarBinding toolbarLayout;
    public final ImageView reportImage;
    public final TextView reportString;
    public final Button leaveFeedbackBtn;

    /**
     * This constructor is public, so a binding can also be built from existing views without any
     * lookup.
     */
    public ActivityMoldDetailBinding(LinearLayout rootView, ToolbarBinding toolbarLayout, ImageView reportImage,
                                     TextView reportString, Button leaveFeedbackBtn) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.reportImage = reportImage;
        this.reportString = reportString;
        this.leaveFeedbackBtn = leaveFeedbackBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMoldDetailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_mold_detail, null, false));
    }

    public static ActivityMoldDetailBinding bind(View view) {
        // findChildViewById searches only the root's descendants, never the root itself, so the
        // root cannot stand in for a child.
        View toolbar = ViewBindings.findChildViewById(view, R.id.toolbarLayout);
        ImageView reportImage = ViewBindings.findChildViewById(view, R.id.reportImage);
        TextView reportString = ViewBindings.findChildViewById(view, R.id.reportString);
        Button leaveFeedbackBtn = ViewBindings.findChildViewById(view, R.id.leaveFeedbackBtn);
        // All four children are checked before anything is built, so a layout that lacks one fails
        // here at once, not later on first use.
        if (toolbar == null || reportImage == null || reportString == null || leaveFeedbackBtn == null) {
            throw new NullPointerException("Missing required view in activity_mold_detail");
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout, which
        // getRoot's return type requires.
        return new ActivityMoldDetailBinding((LinearLayout) view, ToolbarBinding.bind(toolbar), reportImage,
                reportString, leaveFeedbackBtn);
    }
}
