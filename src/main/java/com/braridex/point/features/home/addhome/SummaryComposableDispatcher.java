/*
 * Function2 wrapper that calls one of four composable sections of the add-home summary screen with
 * the Composer it receives. The variant picks the section, and the screen is the only state it
 * captures.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SummaryComposableDispatcher implements Function2 {
    /**
     * 0 compose, 1 costSection, 2 termsSection, and any other value priceBreakdown.
     */
    public final int variant;
    public final AddHomeSummaryScreen screen;

    public SummaryComposableDispatcher(AddHomeSummaryScreen addHomeSummaryScreen, int flags, int variant) {
        this.variant = variant;
        this.screen = addHomeSummaryScreen;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        AddHomeSummaryScreen addHomeSummaryScreen = this.screen;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0: {
                // Every branch passes updateChangedFlags(1) rather than anything derived from the
                // incoming Integer. These section methods take the flags before the composer.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                addHomeSummaryScreen.compose(flags, composer);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                addHomeSummaryScreen.costSection(flags, composer);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                addHomeSummaryScreen.termsSection(flags, composer);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                addHomeSummaryScreen.priceBreakdown(flags, composer);
                return Unit.INSTANCE;
            }
        }
    }
}
