/*
 * Calls back into a DashboardScreen from a lambda that takes a Composer. Mode 0 runs the screen's
 * compose method and any other mode runs renderDashboardItems, each with flags from
 * updateChangedFlags(1).
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardScreenComposable implements Function2 {
    public final int mode;
    public final DashboardScreen screen;

    /**
     * The second int is not used to choose the branch; only mode decides which screen method runs.
     */
    public DashboardScreenComposable(DashboardScreen dashboardScreen, int i, int mode) {
        this.mode = mode;
        this.screen = dashboardScreen;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.mode;
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        switch (i) {
            case 0:
                int composeFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Both screen methods take the flags before the Composer, the reverse of the order
                // used by the top-level composables called from this package.
                this.screen.compose(composeFlags, it);
                return Unit.INSTANCE;
            default:
                int itemsFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                this.screen.renderDashboardItems(itemsFlags, it);
                return Unit.INSTANCE;
        }
    }
}
