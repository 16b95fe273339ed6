package com.braridex.point.features.dashboard;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.dashboard.onboarding.OnboardingStore;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class DashboardActionHandler implements Function0 {
    public final int mode;
    public final AnalyticsManager analytics;
    public final ContextScope scope;
    /**
     * Holds a DashboardScreen in modes 0 and 1 and a MutableState in mode 2; each branch casts it
     * to the type it expects.
     */
    public final Object screen;
    /**
     * Holds an OnboardingStore in modes 0 and 1 and a String in mode 2.
     */
    public final Object store;

    public DashboardActionHandler(AnalyticsManager analyticsManager, ContextScope contextScope, MutableState mutableState, String str) {
        this.mode = 2;
        this.analytics = analyticsManager;
        this.scope = contextScope;
        this.screen = mutableState;
        this.store = str;
    }

    /**
     * Callers must pass mode 0 or 1. Any other value reaches the default branch, whose casts to
     * MutableState and String would throw on a DashboardScreen and an OnboardingStore.
     */
    public DashboardActionHandler(ContextScope contextScope, DashboardScreen dashboardScreen, OnboardingStore onboardingStore, AnalyticsManager analyticsManager, int mode) {
        this.mode = mode;
        this.scope = contextScope;
        this.screen = dashboardScreen;
        this.store = onboardingStore;
        this.analytics = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ContextScope contextScope = this.scope;
        Object store = this.store;
        AnalyticsManager analyticsManager = this.analytics;
        Object screen = this.screen;
        switch (this.mode) {
            // Modes 0 and 1 take the same three inputs and differ only in which wrapper class is
            // built.
            case 0:
                DashboardScreen$Content$5$1$2$1$1$1 dashboardScreen$Content$5$1$2$1$1$1 = new DashboardScreen$Content$5$1$2$1$1$1((DashboardScreen) screen, (OnboardingStore) store, analyticsManager, null);
                BuildersKt.c(contextScope, null, null, dashboardScreen$Content$5$1$2$1$1$1, 3);
                return unit;
            case 1:
                DashboardScreen$Content$5$1$3$1$1$1$1 dashboardScreen$Content$5$1$3$1$1$1$1 = new DashboardScreen$Content$5$1$3$1$1$1$1((DashboardScreen) screen, (OnboardingStore) store, analyticsManager, null);
                BuildersKt.c(contextScope, null, null, dashboardScreen$Content$5$1$3$1$1$1$1, 3);
                return unit;
            default:
                ((MutableState) screen).setValue(Boolean.TRUE);
                AnalyticsManager sharedManager = AnalyticsManager.analyticsManager;
                analyticsManager.trackEvent("To-dos Add Member Close Clicked", null);
                String str = (String) store;
                BuildersKt.c(contextScope, null, null, new ToDosSectionKt$ToDosSection$1$1$1$1(str, null), 3);
                return unit;
        }
    }
}
