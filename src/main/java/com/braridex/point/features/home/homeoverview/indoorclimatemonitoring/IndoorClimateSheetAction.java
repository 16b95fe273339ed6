/*
 * Acts as a no-argument callback for the indoor climate sheet that hands its CoroutineScope and a
 * new block object to BuildersKt.c. The variant chooses which of two block classes is built; both
 * receive the same sheet and presenter, so one stored pair serves both actions.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class IndoorClimateSheetAction implements Function0 {
    /**
     * 0 selects the first block class; every other value selects the second.
     */
    public final int variant;
    public final CoroutineScope scope;
    public final IndoorClimateMonitoringSheet sheet;
    public final BottomSheetDialogPresenter presenter;

    public IndoorClimateSheetAction(CoroutineScope scope, IndoorClimateMonitoringSheet sheet, BottomSheetDialogPresenter presenter, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.sheet = sheet;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The scope, two nulls, the block and the constant 3 go in this order; the default
                // branch repeats the call with only the block class changed.
                BuildersKt.c(
                    this.scope,
                    null,
                    null,
                    new IndoorClimateMonitoringSheet$Content$2$1$2$1$1$1(this.sheet, this.presenter, null),
                    3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(
                    this.scope,
                    null,
                    null,
                    new IndoorClimateMonitoringSheet$Content$2$1$2$2$1$1(this.sheet, this.presenter, null),
                    3);
                return Unit.INSTANCE;
        }
    }
}
