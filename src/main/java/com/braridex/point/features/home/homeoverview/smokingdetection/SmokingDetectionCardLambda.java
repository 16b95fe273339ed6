/*
 * Composable content callback that renders SmokingDetectionAlertSummary from two captured ints and
 * a captured callback, using the Composer taken from its first argument.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmokingDetectionCardLambda implements Function2 {
    public final Function0 onClick;
    public final int secondaryValue;
    public final int primaryValue;

    public SmokingDetectionCardLambda(int primaryValue, int secondaryValue, Function0 onClick, int i3) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The changed flags are rebuilt from the constant 1 instead of coming from the second
        // argument, which is only unboxed; a non-Number there throws ClassCastException.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        SmokingDetectionCardDetailsKt.SmokingDetectionAlertSummary(this.primaryValue, this.secondaryValue, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
