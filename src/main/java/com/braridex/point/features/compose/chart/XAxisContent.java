/*
 * Keeps the arguments of XAxisKtKt.XAxis (date range, calendar, two text styles, tick count, axis
 * style and label flag) so the axis can be composed again on demand. invoke casts its first
 * argument to Composer and forwards the stored fields with a flags word derived from the constant
 * 1.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class XAxisContent implements Function2 {
    public final DateRange dateRange;
    public final Calendar calendar;
    public final TextStyle labelStyle;
    public final TextStyle titleStyle;
    public final int tickCount;
    public final XAxisStyle axisStyle;
    public final boolean showLabels;

    public XAxisContent(DateRange dateRange, Calendar calendar, TextStyle textStyle, TextStyle textStyle2, int i, XAxisStyle xAxisStyle, boolean z, int i2) {
        this.dateRange = dateRange;
        this.calendar = calendar;
        this.labelStyle = textStyle;
        this.titleStyle = textStyle2;
        this.tickCount = i;
        this.axisStyle = xAxisStyle;
        this.showLabels = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        Calendar calendar = this.calendar;
        XAxisStyle xAxisStyle = this.axisStyle;
        boolean z = this.showLabels;
        XAxisKtKt.XAxis(dateRange, calendar, labelStyle, titleStyle, tickCount, xAxisStyle, z, composer, a);
        return Unit.INSTANCE;
    }
}
