/*
 * A click listener whose onClick does nothing, so clicks on a view using it have no effect.
 */
package com.braridex.point.features.devices.devicedetails;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
