/*
 * Replays a progressBar call from a stored progress value, colour, value range and animation flag,
 * using the Composer passed to invoke.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressBarLambda implements Function2 {
    public final float progress;
    public final long color;
    /**
     * minValue and maxValue are forwarded without checks; a range where minValue is not below
     * maxValue, or a progress outside it, reaches progressBar as is.
     */
    public final float minValue;
    public final float maxValue;
    public final boolean animated;
    public final int changed;
    public final int defaults;
    public ProgressBarLambda(float progress, long color, float minValue, float maxValue, boolean animated, int changed, int defaults) {
        this.progress = progress;
        this.color = color;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.animated = animated;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Example: a stored changed of 2 enters updateChangedFlags as 3; defaults passes through
        // unchanged.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean animated = this.animated;
        int defaults = this.defaults;
        ProgressBarKt.progressBar(this.progress, this.color, this.minValue, this.maxValue, animated, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
