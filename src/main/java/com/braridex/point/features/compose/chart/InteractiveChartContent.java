/*
 * Restarts InteractiveChartKt.HighlightLayer with the date, time, ranges, calendar, callback,
 * request range and item list captured at construction. The variant number selects a switch
 * branch, but each branch casts the Composer, refreshes changedFlags and forwards the same fields,
 * so behaviour does not depend on which variant was stored.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InteractiveChartContent implements Function2 {
    public final int variant;
    public final Date date;
    public final long timeMillis;
    public final DateRange dateRange;
    public final ValueRange valueRange;
    public final Calendar calendar;
    public final Function1 callback;
    public final DataRequestRange requestRange;
    public final List items;
    public final int changedFlags;

    public InteractiveChartContent(Date date, long j, DateRange dateRange, ValueRange valueRange, Calendar calendar, Function1 function1, DataRequestRange dataRequestRange, List list, int i, int i2) {
        // The last constructor parameter becomes variant and the one before it becomes
        // changedFlags; swapping them at the call site would send the variant number to Compose as
        // change flags.
        this.variant = i2;
        this.date = date;
        this.timeMillis = j;
        this.dateRange = dateRange;
        this.valueRange = valueRange;
        this.calendar = calendar;
        this.callback = function1;
        this.requestRange = dataRequestRange;
        this.items = list;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // every variant makes the same call
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 before updateChangedFlags marks the call as forced; a stored value
                // of 0 becomes 1.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InteractiveChartKt.HighlightLayer(this.date, timeMillis, dateRange, valueRange, calendar, callback, requestRange, items, composer, a);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InteractiveChartKt.HighlightLayer(this.date, timeMillis, dateRange, valueRange, calendar, callback, requestRange, items, composer2, a2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InteractiveChartKt.HighlightLayer(this.date, timeMillis, dateRange, valueRange, calendar, callback, requestRange, items, composer3, a3);
                return Unit.INSTANCE;
            // Any variant other than 0, 1 or 2, including negative values, lands here and still
            // calls HighlightLayer.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InteractiveChartKt.HighlightLayer(this.date, timeMillis, dateRange, valueRange, calendar, callback, requestRange, items, composer4, a4);
                return Unit.INSTANCE;
        }
    }
}
