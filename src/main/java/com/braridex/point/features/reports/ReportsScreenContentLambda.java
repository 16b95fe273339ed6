/*
 * Compose restart lambda for `ReportsScreen`. `variant` picks which section to re-run: 0 `header`,
 * 1 `dialog`, 2 `bottomSheet`, any other `Content`. Each call uses the composer from the first
 * argument and flags built from the constant 1, following the same pattern as the noise incident
 * report lambda but with four sections.
 */
package com.braridex.point.features.reports;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportsScreenContentLambda implements Function2 {
    public final int variant;
    public final ReportsScreen screen;

    public ReportsScreenContentLambda(ReportsScreen screen, int changed, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        // Only the first argument is used; the second is never read.
        Composer composer = (Composer) first;
        switch (variant) {
            case 0:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    this.screen.header(flags, composer);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // The dialog and bottom-sheet sections are re-run on their own, apart from
                    // `Content`.
                    this.screen.dialog(flags, composer);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    this.screen.bottomSheet(flags, composer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    this.screen.Content(flags, composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
