/*
 * Captures a time and value pair, an optional threshold and a selection callback, and on invoke
 * renders OccupancyDetail with them through the supplied Composer.
 */
package com.braridex.point.features.home.homeoverview.occupancy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.managers.device.TimeValuePair;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OccupancyCardDetailLambda implements Function2 {
    public final TimeValuePair timeValue;
    /**
     * Boxed Integer, so it may be null, and it is passed on unchanged.
     */
    public final Integer threshold;
    public final Function1 onSelect;

    public OccupancyCardDetailLambda(TimeValuePair timeValue, Integer threshold, Function1 onSelect, int unused) {
        this.timeValue = timeValue;
        this.threshold = threshold;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((Number) flags).intValue();
        // The changed flags come from updateChangedFlags(1), regardless of the flags argument.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        OccupancyCardDetailKt.OccupancyDetail(this.timeValue, this.threshold, this.onSelect, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
