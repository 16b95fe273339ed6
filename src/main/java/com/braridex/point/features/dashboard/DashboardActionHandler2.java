/*
 * Wraps one of two dashboard click actions as a no-argument Kotlin function. The constructor used
 * fixes kind, and invoke() reads kind to decide how the shared fields are cast and used. The
 * String-and-presenter constructor sets kind 0: it logs an analytics event and opens a full-screen
 * sheet. The Router-and-state constructor sets kind 1: it logs an event, then either jumps to the
 * reports tab or sets a state flag. Because argument and target hold different types per kind, a
 * field paired with the wrong kind makes the cast throw when invoke() runs.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.main.BottomNavigationTab;
import com.braridex.point.managers.Router;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DashboardActionHandler2 implements Function0<Unit> {
    // Selects which click action invoke() performs.
    public final int kind;
    public final AnalyticsManager analyticsManager;
    public final boolean flag;
    /**
     * Holds the sheet's String for kind 0 and the Router for kind 1. The meaning of flag likewise
     * depends on the constructor used.
     */
    public final Object argument;
    /**
     * Holds the FullscreenDialogPresenter for kind 0 and the MutableState for kind 1.
     */
    public final Object target;

    public DashboardActionHandler2(AnalyticsManager analyticsManager, boolean flag, Router router, MutableState mutableState) {
        this.kind = 1;
        this.analyticsManager = analyticsManager;
        this.flag = flag;
        this.argument = router;
        this.target = mutableState;
    }

    public DashboardActionHandler2(AnalyticsManager analyticsManager, String str, boolean flag, FullscreenDialogPresenter fullscreenDialogPresenter) {
        this.kind = 0;
        this.analyticsManager = analyticsManager;
        this.argument = str;
        this.flag = flag;
        this.target = fullscreenDialogPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        boolean flag = this.flag;
        Object argument = this.argument;
        AnalyticsManager analyticsManager = this.analyticsManager;
        switch (this.kind) {
            case 0:
                analyticsManager.trackEvent("Onboarding Exploration Card See All Clicked", null);
                // A new stack is built on each click and handed to the presenter. The argument
                // String and the flag are passed into the AllCardsSheet it carries.
                NavigationStack navigationStack = new NavigationStack();
                navigationStack.push(new AllCardsSheet((String) argument, flag));
                ((FullscreenDialogPresenter) target).show(navigationStack, null);
                break;
            // Any kind other than 0 takes this branch. The event is tracked before the flag check,
            // so it is logged whether the click routes to the reports tab or only sets the state.
            default:
                analyticsManager.trackEvent("View Analytics Clicked", MapsKt.mapOf(new Pair("noise", "context")));
                if (flag) {
                    BottomNavigationTab bottomNavigationTab = BottomNavigationTab.REPORTS;
                    Router router = (Router) argument;
                    router.setSelectedTab(bottomNavigationTab);
                    router.resetTabStack(bottomNavigationTab);
                } else {
                    ((MutableState) target).setValue(Boolean.TRUE);
                }
                break;
        }
        return unit;
    }
}
