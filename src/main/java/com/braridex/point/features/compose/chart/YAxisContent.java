/*
 * Bundles the value range, label style, tick count, spacing, label formatter and width for
 * YAxisKt.YAxis, and replays that call when Compose invokes it with a Composer. The flags word
 * comes from the constant 1, not from any stored field.
 */
package com.braridex.point.features.compose.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class YAxisContent implements Function2 {
    public final ValueRange valueRange;
    public final TextStyle labelStyle;
    public final int tickCount;
    public final double spacing;
    public final Function1 formatter;
    public final float width;

    public YAxisContent(ValueRange valueRange, TextStyle textStyle, int i, double d, Function1 function1, float f, int i2) {
        this.valueRange = valueRange;
        this.labelStyle = textStyle;
        this.tickCount = i;
        this.spacing = d;
        this.formatter = function1;
        this.width = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int a = RecomposeScopeImplKt.updateChangedFlags(1);
        // The formatter Function1 is passed on by reference, so YAxis formats labels with the same
        // lambda that was given to the constructor.
        Function1 function1 = this.formatter;
        float f = this.width;
        YAxisKt.YAxis(valueRange, labelStyle, tickCount, spacing, function1, f, composer, a);
        return Unit.INSTANCE;
    }
}
