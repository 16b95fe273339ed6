/*
 * Captures every argument of a BorderedBadge call and replays it when invoked with a Composer,
 * passing the label, the two colours as packed longs, the selected flag, adjusted change flags and
 * the defaults mask unchanged.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgesLambda implements Function2 {
    public final String label;
    public final long containerColor;
    public final long contentColor;
    public final boolean selected;
    public final int changed;
    /**
     * Bit mask passed through as is; only the changed mask is adjusted before the call.
     */
    public final int defaults;
    public BadgesLambda(String label, long containerColor, long contentColor, boolean selected, int changed, int defaults) {
        this.label = label;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.selected = selected;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Flags come only from the stored mask with its lowest bit set, not from the second invoke
        // argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean selected = this.selected;
        int defaults = this.defaults;
        BadgesKt.BorderedBadge(this.label, this.containerColor, this.contentColor, selected, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
