/*
 * Zero-argument callback that passes a yes-or-no choice, together with the analytics manager, to
 * the screen's handleChoice. The variant number given at construction fixes which choice is
 * passed.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnalyticsToggleAction implements Function0 {
    /**
     * 0 passes true to handleChoice, and any other value, negative included, passes false.
     */
    public final int variant;
    public final AddHomeNewLinkScreen screen;
    public final AnalyticsManager analyticsManager;

    public AnalyticsToggleAction(AddHomeNewLinkScreen addHomeNewLinkScreen, AnalyticsManager analyticsManager, int variant) {
        this.variant = variant;
        this.screen = addHomeNewLinkScreen;
        this.analyticsManager = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AddHomeNewLinkScreen addHomeNewLinkScreen = this.screen;
                AnalyticsManager analyticsManager = this.analyticsManager;
                addHomeNewLinkScreen.handleChoice(true, analyticsManager);
                return Unit.INSTANCE;
            default:
                AddHomeNewLinkScreen addHomeNewLinkScreen2 = this.screen;
                AnalyticsManager analyticsManager2 = this.analyticsManager;
                addHomeNewLinkScreen2.handleChoice(false, analyticsManager2);
                return Unit.INSTANCE;
        }
    }
}
