/*
 * Wraps a device row's sensor chip as a Compose content lambda, forwarding the row index, device
 * name and timestamp captured at construction to HomeDeviceRowKt.SensorChip along with the
 * Composer passed in.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeDeviceRowContent implements Function2 {
    public final String deviceName;
    public final long timestamp;
    public final int rowIndex;

    public HomeDeviceRowContent(int rowIndex, int changed, long timestamp, String deviceName) {
        this.rowIndex = rowIndex;
        this.deviceName = deviceName;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        // The Composer comes from the first argument, and the flags handed on are those produced
        // by updateChangedFlags(1).
        HomeDeviceRowKt.SensorChip(this.rowIndex, this.deviceName, this.timestamp, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
