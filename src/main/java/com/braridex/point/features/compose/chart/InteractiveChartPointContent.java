/*
 * Re-invokes InteractiveChartKt.DataPointTooltip with the captured timestamp, data point,
 * position, date range, calendar and selection callback. invoke unpacks the Composer, refreshes
 * changedFlags and returns Unit; the stored variant picks a branch, yet both branches run
 * identical code.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InteractiveChartPointContent implements Function2 {
    public final int variant;
    public final long timeMillis;
    public final ChartDataPoint dataPoint;
    public final double position;
    public final DateRange dateRange;
    public final Calendar calendar;
    public final Function1 onSelect;
    public final int changedFlags;

    public InteractiveChartPointContent(long j, ChartDataPoint chartDataPoint, double d, DateRange dateRange, Calendar calendar, Function1 function1, int i, int i2) {
        // variant is read from the last constructor argument and changedFlags from the one before
        // it.
        this.variant = i2;
        this.timeMillis = j;
        this.dataPoint = chartDataPoint;
        this.position = d;
        this.dateRange = dateRange;
        this.calendar = calendar;
        this.onSelect = function1;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // every variant makes the same call
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing in 1 before updateChangedFlags sets the force bit, so a stored 4 becomes
                // 5.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InteractiveChartKt.DataPointTooltip(this.timeMillis, dataPoint, position, dateRange, calendar, onSelect, composer, a);
                return Unit.INSTANCE;
            // Every variant other than 0 ends up here, so unexpected values still render the
            // tooltip.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InteractiveChartKt.DataPointTooltip(this.timeMillis, dataPoint, position, dateRange, calendar, onSelect, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
