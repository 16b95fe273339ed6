/*
 * Captures every argument of SmallAutozoomingChart so Compose can call the chart again later with
 * the same values. When invoke runs it receives the Composer, rebuilds the change-flag word from
 * changedFlags, and passes the stored values through unchanged, with stateFlags forwarded as
 * given.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.utils.SensorType;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AutozoomingChartContent implements Function2 {
    public final boolean autoZoomEnabled;
    public final DateRange dateRange;
    public final SensorType sensorType;
    public final boolean compact;
    public final Calendar calendar;
    public final List dataPoints;
    public final int changedFlags;
    public final int stateFlags;

    public AutozoomingChartContent(boolean z, DateRange dateRange, SensorType sensorType, boolean z2, Calendar calendar, List list, int i, int i2) {
        this.autoZoomEnabled = z;
        this.dateRange = dateRange;
        this.sensorType = sensorType;
        this.compact = z2;
        this.calendar = calendar;
        this.dataPoints = list;
        this.changedFlags = i;
        this.stateFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORing in 1 sets the lowest bit of the stored flags, which Compose treats as forcing
        // recomposition, before updateChangedFlags adjusts the word; for example a stored 6
        // becomes 7 before the update.
        int a = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        DateRange dateRange = this.dateRange;
        Calendar calendar = this.calendar;
        List list = this.dataPoints;
        int stateFlags = this.stateFlags;
        AutozoomingChartKtKt.SmallAutozoomingChart(autoZoomEnabled, dateRange, sensorType, compact, calendar, list, composer, a, stateFlags);
        return Unit.INSTANCE;
    }
}
