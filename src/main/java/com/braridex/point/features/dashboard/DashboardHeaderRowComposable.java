/*
 * Captures a count, a selected index and an expanded flag. When invoked with a Composer, it calls
 * DashboardHeaderRowKt.DashboardHeaderRow with them and with flags from updateChangedFlags(1).
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardHeaderRowComposable implements Function2 {
    public final int count;
    public final boolean expanded;
    public final int selected;

    public DashboardHeaderRowComposable(int count, int selected, int i, boolean expanded) {
        this.count = count;
        this.selected = selected;
        this.expanded = expanded;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        int i = this.selected;
        boolean expanded = this.expanded;
        // The call passes count, selected and then expanded, which is not the constructor's order
        // (count, selected, an int, then expanded).
        DashboardHeaderRowKt.DashboardHeaderRow(this.count, i, expanded, it, updatedFlags);
        return Unit.INSTANCE;
    }
}
