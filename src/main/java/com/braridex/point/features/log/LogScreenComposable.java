/*
 * Compose recompose callback for the log feature's screens. Given a Composer and a changed-flags
 * Integer, it calls compose on the screen held in destination, which kind marks as a
 * FeedbackScreen, a LogEventDetailScreen or a LogScreen.
 */
package com.braridex.point.features.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LogScreenComposable implements Function2 {
    // Selects which screen is recomposed
    public final int kind;
    public final Destination destination;

    public LogScreenComposable(Destination destination, int i, int i2) {
        this.kind = i2;
        this.destination = destination;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed and ignored, and each branch passes
        // updateChangedFlags(1) instead, so the screen is always composed with the same flag
        // value.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        Destination destination = this.destination;
        switch (this.kind) {
            case 0:
                ((FeedbackScreen) destination).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return unit;
            case 1:
                ((LogEventDetailScreen) destination).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return unit;
            default:
                ((LogScreen) destination).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return unit;
        }
    }
}
