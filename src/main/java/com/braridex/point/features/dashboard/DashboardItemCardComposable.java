/*
 * Captures a DashboardItem, selected and enabled flags, a click callback and an int. On invoke it
 * calls DashboardItemCardKt.DashboardItemCard with them, the Composer and flags from
 * updateChangedFlags(1).
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DashboardItemCardComposable implements Function2 {
    public final DashboardItem item;
    public final boolean selected;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Passed unchanged as DashboardItemCard's last argument, after the computed flags, and never
     * merged into them.
     */
    public final int changed;

    public DashboardItemCardComposable(DashboardItem dashboardItem, boolean selected, boolean enabled, Function0 function0, int i, int changed) {
        this.item = dashboardItem;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = function0;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        // Always built from the constant 1, so it does not depend on the stored changed value.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 function0 = this.onClick;
        int i = this.changed;
        DashboardItemCardKt.DashboardItemCard(this.item, this.selected, this.enabled, function0, it, updatedFlags, i);
        return Unit.INSTANCE;
    }
}
