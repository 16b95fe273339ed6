/*
 * Replays an OnboardingProgressBar call from the stored progress, total, modifier and masks, using
 * the Composer given to invoke.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingProgressBarLambda implements Function2 {
    /**
     * Passed on without any range check here, so progress above total, or a total of 0, reaches
     * the callee as is.
     */
    public final int progress;
    public final int total;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;
    public OnboardingProgressBarLambda(int progress, int total, Modifier modifier, int changed, int defaults) {
        this.progress = progress;
        this.total = total;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Example: changed 4 becomes 5 before updateChangedFlags; defaults is forwarded unchanged.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        int defaults = this.defaults;
        OnboardingProgressBarKt.OnboardingProgressBar(this.progress, this.total, modifier, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
