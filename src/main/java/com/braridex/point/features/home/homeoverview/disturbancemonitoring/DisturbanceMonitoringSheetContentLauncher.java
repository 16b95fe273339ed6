/*
 * Hands a new DisturbanceMonitoringSheet content block, holding the stored sheet and presenter, to
 * BuildersKt.c with the stored scope each time it is invoked. The variant selects which of two
 * content block classes is built; the call returns Unit without waiting on anything.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class DisturbanceMonitoringSheetContentLauncher implements Function0 {
    // 0 launches the first sheet action, any other value the second one
    public final int variant;
    public final ContextScope scope;
    public final DisturbanceMonitoringSheet sheet;
    public final BottomSheetDialogPresenter presenter;

    public DisturbanceMonitoringSheetContentLauncher(ContextScope contextScope, DisturbanceMonitoringSheet disturbanceMonitoringSheet, BottomSheetDialogPresenter bottomSheetDialogPresenter, int i) {
        this.variant = i;
        this.scope = contextScope;
        this.sheet = disturbanceMonitoringSheet;
        this.presenter = bottomSheetDialogPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Each invoke builds a fresh block, so two invocations hand over two separate
                // instances; the trailing null and the 3 are passed as written.
                BuildersKt.c(this.scope, null, null, new DisturbanceMonitoringSheet$Content$1$1$1$1$1$1(this.sheet, this.presenter, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new DisturbanceMonitoringSheet$Content$1$1$1$2$1$1(this.sheet, this.presenter, null), 3);
                return Unit.INSTANCE;
        }
    }
}
