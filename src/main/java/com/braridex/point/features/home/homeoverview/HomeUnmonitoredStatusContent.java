/*
 * Redraws the unmonitored status indicator as a Compose Function2, forwarding the two warning
 * counts and two colors captured at construction to HomeUnmonitoredHeaderKt.g together with the
 * Composer.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeUnmonitoredStatusContent implements Function2 {
    /**
     * Both colors are kept as raw long values and handed to g unchanged.
     */
    public final long startColor;
    public final long endColor;
    /**
     * first holds the not-monitored warnings count and second the critical warnings count, as the
     * constructor assigns them.
     */
    public final int first;
    public final int second;

    public HomeUnmonitoredStatusContent(int notMonitoredWarnings, int criticalWarnings, int changedFlags, long startColor, long endColor) {
        this.first = notMonitoredWarnings;
        this.second = criticalWarnings;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        HomeUnmonitoredHeaderKt.g(this.first, this.second, this.startColor, this.endColor, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
