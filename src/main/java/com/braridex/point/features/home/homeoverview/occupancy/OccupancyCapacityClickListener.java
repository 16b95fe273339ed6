/*
 * Handles three clicks for the occupancy capacity screen: stepping the occupancy up, stepping it
 * down, or opening a web page. Each step branch writes the new occupancy to the view model and
 * then recomputes its capacity from that value.
 */
package com.braridex.point.features.home.homeoverview.occupancy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

public final class OccupancyCapacityClickListener implements View.OnClickListener {
    /**
     * 0 adds one, 1 subtracts one, and any other value opens the page.
     */
    public final int variant;
    public final OccupancyCapacityActivity activity;

    public OccupancyCapacityClickListener(OccupancyCapacityActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int value = 0;
        OccupancyCapacityActivity activity = this.activity;
        switch (this.variant) {
            case 0:
                int i = OccupancyCapacityActivity.$stable;
                OccupancyCapacityViewModel viewModel = activity.getViewModel();
                MutableLiveData<Integer> liveData = viewModel.occupancy;
                Integer n = (Integer) liveData.getValue();
                // An unset occupancy counts as 0.
                int current = n != null ? n.intValue() : value;
                // Clamps to 1..50: from unset, 0 + 1 gives 1; from 50 the result stays 50.
                int newValue = Math.max(Math.min(current + 1, 50), 1);
                liveData.setValue(newValue);
                // Capacity is looked up from the clamped newValue, not from the raw step result.
                viewModel.capacity.setValue(viewModel.findCapacityForOccupancy(newValue));
                return;
            case 1:
                int i2 = OccupancyCapacityActivity.$stable;
                OccupancyCapacityViewModel viewModel2 = activity.getViewModel();
                MutableLiveData<Integer> liveData2 = viewModel2.occupancy;
                Integer n2 = (Integer) liveData2.getValue();
                int current2 = n2 != null ? n2.intValue() : value;
                // From 1, 1 - 1 gives 0 and the lower bound lifts it back to 1; an unset value
                // also ends at 1.
                int newValue2 = Math.max(Math.min(current2 - 1, 50), 1);
                liveData2.setValue(newValue2);
                viewModel2.capacity.setValue(viewModel2.findCapacityForOccupancy(newValue2));
                return;
            default:
                int i3 = OccupancyCapacityActivity.$stable;
                // Starts an ACTION_VIEW intent for a fixed address from the activity, leaving the
                // choice of handler to the system.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://web.company.example/redirect/crowd_detect")));
                return;
        }
    }
}
