/*
 * Replays a call to InteractiveChartKt.InteractiveChart using the two Function1 callbacks, the
 * calendar, the primary and secondary value and date ranges, the min and max doubles, the overlay
 * lambda and the date stored at construction. invoke builds its flags word from the constant 1
 * rather than from any stored field.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InteractiveChartOverlayContent implements Function2 {
    public final Function1 onStart;
    public final Function1 onEnd;
    public final Calendar calendar;
    public final ValueRange valueRange;
    public final double minValue;
    public final double maxValue;
    public final DateRange dateRange;
    public final Function2 overlayContent;
    public final ValueRange secondaryValueRange;
    public final DateRange secondaryDateRange;
    public final Date date;

    public InteractiveChartOverlayContent(Function1 function1, Function1 function12, Calendar calendar, ValueRange valueRange, double d, double d2, DateRange dateRange, Function2 function2, ValueRange valueRange2, DateRange dateRange2, Date date, int i) {
        this.onStart = function1;
        this.onEnd = function12;
        this.calendar = calendar;
        this.valueRange = valueRange;
        this.minValue = d;
        this.maxValue = d2;
        this.dateRange = dateRange;
        this.overlayContent = function2;
        this.secondaryValueRange = valueRange2;
        this.secondaryDateRange = dateRange2;
        this.date = date;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only bit 0 is set here, so the word passed on carries no bits taken from the original
        // call.
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        Calendar calendar = this.calendar;
        ValueRange valueRange = this.valueRange;
        DateRange dateRange = this.dateRange;
        ValueRange valueRange2 = this.secondaryValueRange;
        DateRange dateRange2 = this.secondaryDateRange;
        Date date = this.date;
        // minValue and maxValue sit between the primary value range and the date range in the
        // argument order, so the constructor, the fields and this call must stay aligned when
        // parameters are added.
        InteractiveChartKt.InteractiveChart(onStart, onEnd, calendar, valueRange, minValue, maxValue, dateRange, overlayContent, valueRange2, dateRange2, date, composer, a);
        return Unit.INSTANCE;
    }
}
