/*
 * Captures an enabled flag, a DateRange, a Calendar and a list. When invoked with a Composer, it
 * passes them in that order to DashboardNoiseInsightsKt.DashboardNoiseInsightsChart, with flags
 * from updateChangedFlags(1).
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.chart.DateRange;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardNoiseInsightsCardComposable implements Function2 {
    public final boolean enabled;
    public final DateRange dateRange;
    /**
     * The Calendar and list are stored by reference, so changes made to them elsewhere are seen on
     * the next invoke.
     */
    public final Calendar calendar;
    public final List items;

    public DashboardNoiseInsightsCardComposable(boolean enabled, DateRange dateRange, Calendar calendar, List list, int i) {
        this.enabled = enabled;
        this.dateRange = dateRange;
        this.calendar = calendar;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        // The arguments must be a Composer and a Number, or these casts throw ClassCastException.
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        DateRange dateRange = this.dateRange;
        Calendar calendar = this.calendar;
        List items = this.items;
        DashboardNoiseInsightsKt.DashboardNoiseInsightsChart(this.enabled, dateRange, calendar, items, it, updatedFlags);
        return Unit.INSTANCE;
    }
}
