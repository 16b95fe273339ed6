/*
 * Works as a no-argument callback for the occupancy sheet that hands its ContextScope and a new
 * block object, built from the sheet and presenter, to BuildersKt.c.
 */
package com.braridex.point.features.home.homeoverview.occupancy;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OccupancySheetAction implements Function0 {
    /**
     * 0 builds the first block class and any other value builds the second; nothing else differs
     * between the branches.
     */
    public final int variant;
    public final ContextScope scope;
    public final OccupancySheet sheet;
    public final BottomSheetDialogPresenter presenter;

    public OccupancySheetAction(ContextScope scope, OccupancySheet sheet, BottomSheetDialogPresenter presenter, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.sheet = sheet;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Arguments go in as scope, two nulls, the block and the constant 3, the same
                // shape the default branch uses.
                BuildersKt.c(
                    this.scope,
                    null,
                    null,
                    new OccupancySheet$Content$1$1$1$1$1$1(this.sheet, this.presenter, null),
                    3);
                return Unit.INSTANCE;

            default:
                BuildersKt.c(
                    this.scope,
                    null,
                    null,
                    new OccupancySheet$Content$1$1$1$2$1$1(this.sheet, this.presenter, null),
                    3);
                return Unit.INSTANCE;
        }
    }
}
