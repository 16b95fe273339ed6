/*
 * A click handler that sends the analytics event "To-dos Create Home Clicked" and then opens an
 * AddHomeFlow in the fullscreen dialog presenter. The flow's completion callback closes the dialog
 * and calls DashboardScreen.reload with the stored scope, onboarding store and analytics manager.
 * The five captured objects are therefore used twice: once on the click, and again whenever the
 * flow completes.
 */
package com.braridex.point.features.dashboard;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.dashboard.onboarding.OnboardingStore;
import com.braridex.point.features.home.addhome.AddHomeFlow;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class AddHomeClickHandler implements Function0<Unit> {
    public final AnalyticsManager analytics;
    public final FullscreenDialogPresenter presenter;
    public final DashboardScreen screen;
    public final CoroutineScope scope;
    public final OnboardingStore store;

    public AddHomeClickHandler(FullscreenDialogPresenter fullscreenDialogPresenter, DashboardScreen dashboardScreen, OnboardingStore onboardingStore, AnalyticsManager analyticsManager, CoroutineScope contextScope) {
        this.analytics = analyticsManager;
        this.presenter = fullscreenDialogPresenter;
        this.screen = dashboardScreen;
        this.scope = contextScope;
        this.store = onboardingStore;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        AnalyticsManager analyticsManager = this.analytics;
        // The event is tracked before the dialog opens, so it is sent on every click, whether or
        // not the flow later completes.
        analyticsManager.trackEvent("To-dos Create Home Clicked", null);
        DashboardScreen dashboardScreen = this.screen;
        CoroutineScope contextScope = this.scope;
        OnboardingStore onboardingStore = this.store;
        // The fields are copied into locals, and the completion lambda below captures these
        // references for later use.
        FullscreenDialogPresenter fullscreenDialogPresenter = this.presenter;
        // Once a home has been added the dialog closes and the dashboard loads again.
        fullscreenDialogPresenter.show(new AddHomeFlow(homeId -> {
            fullscreenDialogPresenter.dismiss();
            // Runs only after dismiss, so the reload starts once the dialog has been asked to
            // close.
            dashboardScreen.reload(contextScope, onboardingStore, analyticsManager);
            return Unit.INSTANCE;
        }), null);
        return Unit.INSTANCE;
    }
}
