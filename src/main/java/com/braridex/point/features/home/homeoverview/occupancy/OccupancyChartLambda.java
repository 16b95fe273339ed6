/*
 * Replays one of two occupancy composables with a stored value and callback: either a detail row
 * with an icon or the time interval selector of the occupancy sheet.
 */
package com.braridex.point.features.home.homeoverview.occupancy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.devicedetails.ChartDateInterval;
import com.braridex.point.managers.device.TimeValuePair;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OccupancyChartLambda implements Function2 {
    /**
     * 0 picks the detail row, and any other value picks the interval selector.
     */
    public final int variant;
    /**
     * Must be a TimeValuePair for variant 0 and a ChartDateInterval otherwise; invoke casts it, so
     * a mismatch throws ClassCastException when the content is drawn.
     */
    public final Object value;
    public final Function1 onChange;

    public OccupancyChartLambda(Object value, Function1 onChange, int unused, int variant) {
        this.variant = variant;
        this.value = value;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Number) flags).intValue();
        switch (variant) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                OccupancyCardDetailKt.OccupancyDetailWithIcon((TimeValuePair) this.value, this.onChange, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                OccupancySheetKt.OccupancyTimeIntervalSelector((ChartDateInterval) this.value, this.onChange, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
