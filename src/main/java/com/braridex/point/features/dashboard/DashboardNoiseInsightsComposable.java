/*
 * Captures the nine values needed to draw one DashboardNoiseInsightsKt.IconTitleDescriptionRow
 * and, when invoked with a Composer, calls it with them in constructor order. The first flags int
 * has its lowest bit set before updateChangedFlags. The second flags int is passed through
 * unchanged as the last argument.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardNoiseInsightsComposable implements Function2 {
    public final int index;
    public final long timestamp;
    public final float minValue;
    public final float maxValue;
    public final int first;
    public final int second;
    /**
     * Typed as Modifier.Companion, so the only value this field can hold is the empty Modifier
     * companion.
     */
    public final Modifier.Companion modifier;
    public final int changed;
    public final int changed2;

    public DashboardNoiseInsightsComposable(int index, long timestamp, float minValue, float maxValue, int first, int second, Modifier.Companion companion, int changed, int changed2) {
        this.index = index;
        this.timestamp = timestamp;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.first = first;
        this.second = second;
        this.modifier = companion;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        // For example, changed 6 gives 6|1 = 7 before updateChangedFlags, while changed 7 stays 7.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier.Companion companion = this.modifier;
        int i = this.changed2;
        DashboardNoiseInsightsKt.IconTitleDescriptionRow(this.index, this.timestamp, this.minValue, this.maxValue, this.first, this.second, companion, it, updatedFlags, i);
        return Unit.INSTANCE;
    }
}
