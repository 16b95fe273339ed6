/*
 * Draws one of two pieces of dashboard content from a lambda that takes a Composer. In mode 0 the
 * stored object is an AllCardsSheet and its compose method is called. In any other mode the stored
 * object is a String passed to DashboardListEmptyState.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DashboardSheetComposable implements Function2 {
    public final int mode;
    /**
     * Must be an AllCardsSheet when mode is 0 and a String for any other mode, or the cast in
     * invoke throws ClassCastException.
     */
    public final Object target;

    public DashboardSheetComposable(Object obj, int i, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.mode;
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        Object target = this.target;
        switch (i) {
            case 0:
                int sheetFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((AllCardsSheet) target).compose(sheetFlags, it);
                return Unit.INSTANCE;
            default:
                int emptyStateFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DashboardListEmptyStateKt.DashboardListEmptyState((String) target, it, emptyStateFlags);
                return Unit.INSTANCE;
        }
    }
}
