/*
 * Function2 that renders one summaryText entry of the summary screen, using the text captured at
 * construction and the Composer it is given.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SummaryTextComposable implements Function2 {
    public final AddHomeSummaryScreen screen;
    public final String text;

    public SummaryTextComposable(AddHomeSummaryScreen addHomeSummaryScreen, String str, int flags) {
        this.screen = addHomeSummaryScreen;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The second argument must be a non-null Integer or the cast above throws. Its value is
        // ignored, and the flags come from updateChangedFlags(1).
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        this.screen.summaryText(this.text, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
