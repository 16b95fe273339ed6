/*
 * Replays an infoIcon call with a stored colour and click callback, using the Composer given to
 * invoke.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlanUpgradeIconLambda implements Function2 {
    public final long color;
    /**
     * Zero-argument callback forwarded to infoIcon; this class only stores it.
     */
    public final Function0 onClick;
    public final int changed;
    public final int defaults;
    public PlanUpgradeIconLambda(long color, Function0 onClick, int changed, int defaults) {
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The stored changed mask gets its lowest bit set and is run through updateChangedFlags;
        // defaults goes through as is.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaults = this.defaults;
        PlanUpgradeIconKt.infoIcon(this.color, this.onClick, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
