/*
 * Zero-argument back and close actions for the add-home summary screen, both acting through fields
 * of the screen passed to the constructor.
 */
package com.braridex.point.features.home.addhome;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SummaryNavigationActions implements Function0 {
    public final int variant;
    public final AddHomeSummaryScreen screen;

    public SummaryNavigationActions(AddHomeSummaryScreen addHomeSummaryScreen, int variant) {
        this.variant = variant;
        this.screen = addHomeSummaryScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 pops the screen's navigation stack. Any other value passes null to the screen's close
        // callback.
        switch (this.variant) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                AddHomeSummaryScreen addHomeSummaryScreen = this.screen;
                addHomeSummaryScreen.closeCallback.invoke(null);
                return Unit.INSTANCE;
        }
    }
}
