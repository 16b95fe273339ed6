/*
 * View binding for the occupancy capacity screen. inflate creates the layout with no parent, and
 * the private constructor looks up each child once into final fields. The lookups are unchecked
 * findViewById calls, so a missing ID gives a null field rather than an error at bind time.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.braridex.point.R;

/**
 * Binding of activity_occupancy_capacity: the guest capacity with its decrease and increase
 * buttons, the learn-more link and the saving progress bar.
 */
public final class ActivityOccupancyCapacityBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBinding toolbarBinding;
    public final View contentLayout;
    public final Button firstButton;
    public final TextView capacityText;
    public final Button secondButton;
    public final TextView learnMoreText;
    public final ProgressBar progressBar;

    private ActivityOccupancyCapacityBinding(View rootView) {
        this.rootView = rootView;
        this.toolbarBinding = ToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout));
        // Typed as a plain View, so the layout may use any container here.
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        this.firstButton = rootView.findViewById(R.id.firstButton);
        this.capacityText = rootView.findViewById(R.id.capacityText);
        this.secondButton = rootView.findViewById(R.id.secondButton);
        this.learnMoreText = rootView.findViewById(R.id.learnMoreText);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityOccupancyCapacityBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes wait until the view is attached.
        return new ActivityOccupancyCapacityBinding(inflater.inflate(R.layout.activity_occupancy_capacity, null, false));
    }
}
