package com.braridex.point.features.dashboard;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.dashboard.onboarding.OnboardingStore;
import com.braridex.point.features.home.addhome.AddHomeFlow;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.internal.ContextScope;

/**
 * Click handler that tracks the create-home event and then opens the add-home flow in a fullscreen
 * dialog.
 */
public final class AddHomeClickHandler implements Function0 {
    public final AnalyticsManager analytics;
    public final FullscreenDialogPresenter presenter;
    public final DashboardScreen screen;
    public final ContextScope scope;
    public final OnboardingStore store;

    public AddHomeClickHandler(FullscreenDialogPresenter fullscreenDialogPresenter, DashboardScreen dashboardScreen, OnboardingStore onboardingStore, AnalyticsManager analyticsManager, ContextScope contextScope) {
        this.analytics = analyticsManager;
        this.presenter = fullscreenDialogPresenter;
        this.screen = dashboardScreen;
        this.scope = contextScope;
        this.store = onboardingStore;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AnalyticsManager sharedManager = AnalyticsManager.analyticsManager;
        AnalyticsManager analyticsManager = this.analytics;
        analyticsManager.trackEvent("To-dos Create Home Clicked", null);
        DashboardScreen dashboardScreen = this.screen;
        ContextScope contextScope = this.scope;
        OnboardingStore onboardingStore = this.store;
        FullscreenDialogPresenter fullscreenDialogPresenter = this.presenter;
        // The completion handler gets the same dependencies, so it can dismiss this same dialog
        // and continue onboarding afterwards.
        AddHomeCompletionHandler addHomeCompletionHandler = new AddHomeCompletionHandler(fullscreenDialogPresenter, dashboardScreen, onboardingStore, analyticsManager, contextScope);
        fullscreenDialogPresenter.show(new AddHomeFlow(addHomeCompletionHandler), null);
        return Unit.INSTANCE;
    }
}
