/*
 * View binding for the home location screen. inflate creates the layout and hands it to bind,
 * which finds the toolbar include, the map and the button and passes them to the private
 * constructor. bind does no null checks, so a missing map or button ID reaches its field as null.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.braridex.point.R;
import com.google.android.gms.maps.MapView;

/**
 * Binding of activity_home_location_update: the toolbar, the map and the follow-my-location button.
 */
public final class ActivityHomeLocationUpdateBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBinding toolbarBinding;
    public final MapView mapView;
    public final Button button;

    private ActivityHomeLocationUpdateBinding(View rootView, ToolbarBinding toolbarBinding, MapView mapView,
            Button button) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.mapView = mapView;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityHomeLocationUpdateBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_home_location_update, null, false));
    }

    public static ActivityHomeLocationUpdateBinding bind(View view) {
        // The field names differ from the IDs: mapView comes from home_location_map and button
        // from home_location_follow_button.
        return new ActivityHomeLocationUpdateBinding(view, ToolbarBinding.bind(view.findViewById(R.id.home_location_toolbar)),
                view.findViewById(R.id.home_location_map), view.findViewById(R.id.home_location_follow_button));
    }
}
