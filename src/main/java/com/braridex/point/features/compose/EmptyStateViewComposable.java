/*
 * Holds the arguments of one EmptyStateView call and, when invoked with a Composer and a changed
 * Integer, calls EmptyStateView again with them, the stored $$default mask, and flags computed
 * from $$changed.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmptyStateViewComposable implements Function2 {
    public final int $titleRes;
    public final int $messageRes;
    public final int $modifier;
    /**
     * Boxed Integer, so unlike the int title and message ids it may be null.
     */
    public final Integer $subtitleRes;
    public final Function0 $onButtonClick;
    public final int $$changed;
    public final int $$default;

    public EmptyStateViewComposable(
            int p0,
            int p1,
            int p2,
            Integer p3,
            Function0 p4,
            int p5,
            int p6) {
        this.$titleRes = p0;
        this.$messageRes = p1;
        this.$modifier = p2;
        this.$subtitleRes = p3;
        this.$onButtonClick = p4;
        this.$$changed = p5;
        this.$$default = p6;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Setting the lowest bit first means a stored 0 becomes 1 before updateChangedFlags
        // adjusts it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 onButtonClick = this.$onButtonClick;
        int defaults = this.$$default;
        EmptyStateViewKt.EmptyStateView(this.$titleRes, this.$messageRes, this.$modifier,
                this.$subtitleRes, onButtonClick, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
