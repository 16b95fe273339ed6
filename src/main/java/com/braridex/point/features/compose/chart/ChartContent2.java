/*
 * Holds all arguments of ChartKt.Chart, including the hover, press and drag MutableState objects
 * and the inner content lambda, so Compose can run the chart again with the same inputs. invoke is
 * called with a Composer and an Integer, derives a fresh change-flag word and forwards every field
 * in constructor order. The MutableState fields are passed on by reference, so state written
 * through them stays visible to whoever created them.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartContent2 implements Function2 {
    public final ValueRange valueRange;
    public final DateRange dateRange;
    public final double scale;
    public final Calendar calendar;
    public final Function1 onChange;
    public final ChartStyling styling;
    public final boolean interactive;
    public final MutableState hoverState;
    public final MutableState pressState;
    public final MutableState dragState;
    public final ComposableLambdaImpl content;
    public final int changedFlags;
    public final int defaultFlags;

    public ChartContent2(ValueRange valueRange, DateRange dateRange, double d, Calendar calendar, Function1 function1, ChartStyling chartStyling, boolean z, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        this.valueRange = valueRange;
        this.dateRange = dateRange;
        this.scale = d;
        this.calendar = calendar;
        this.onChange = function1;
        this.styling = chartStyling;
        this.interactive = z;
        this.hoverState = mutableState;
        this.pressState = mutableState2;
        this.dragState = mutableState3;
        this.content = composableLambdaImpl;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changedFlags comes from the original call, while defaultFlags passes through untouched
        // as the last argument.
        int a = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Calendar calendar = this.calendar;
        ChartStyling chartStyling = this.styling;
        ComposableLambdaImpl composableLambdaImpl = this.content;
        int i = this.defaultFlags;
        ChartKt.Chart(valueRange, this.dateRange, scale, calendar, onChange, chartStyling, interactive, hoverState, pressState, dragState, composableLambdaImpl, composer, a, i);
        return Unit.INSTANCE;
    }
}
