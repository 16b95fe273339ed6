/*
 * Holds the arguments of one StatusBadge call so Compose can run it again later: invoke casts its
 * first argument to a Composer and calls StatusBadge with the stored enabled flag.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgesFlagLambda implements Function2 {
    public final boolean enabled;
    public final int changed;
    public BadgesFlagLambda(int changed, boolean enabled) {
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        boolean enabled = this.enabled;
        // The stored changed mask gets its lowest bit set before updateChangedFlags adjusts it for
        // this call.
        BadgesKt.StatusBadge(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
