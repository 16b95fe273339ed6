/*
 * Handles dismissal of the connect-integrations onboarding step: invoking it records an analytics
 * event, sets the shared dismissed flag to true, then passes the onboarding store, user, API
 * service, snapshot state and that same dismissed flag to a new
 * DashboardOnboardingKt$ConnectIntegrationsStep$1$1$1$2$1$1 object, which goes with the scope to
 * BuildersKt.c. The flag is written before that hand-off, so anything reading it sees the step as
 * dismissed without waiting on the later work.
 */
package com.braridex.point.features.dashboard.onboarding;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.datamodels.User;
import com.braridex.point.managers.analytics.AnalyticsManager;
import com.braridex.point.restservices.MinutApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class ConnectIntegrationsDismissAction implements Function0 {
    public final AnalyticsManager analyticsManager;
    public final User user;
    public final MinutApiService minutApiService;
    public final ParcelableSnapshotMutableState snapshotState;
    public final ContextScope scope;
    public final OnboardingStore onboardingStore;
    /**
     * Compose state shared with the caller; invoke writes true to it and also hands it on, so the
     * follow-up object reads and can change the same flag.
     */
    public final MutableState dismissedState;

    public ConnectIntegrationsDismissAction(AnalyticsManager analyticsManager, ContextScope scope, MutableState mutableState, OnboardingStore onboardingStore, User user, MinutApiService minutApiService, ParcelableSnapshotMutableState parcelableSnapshotMutableState) {
        this.analyticsManager = analyticsManager;
        this.scope = scope;
        this.dismissedState = mutableState;
        this.onboardingStore = onboardingStore;
        this.user = user;
        this.minutApiService = minutApiService;
        this.snapshotState = parcelableSnapshotMutableState;
    }

    @Override
    public final Object invoke() {
        AnalyticsManager analyticsManager = this.analyticsManager;
        analyticsManager.trackEvent("Onboarding Connect Integrations Dismissed", DashboardOnboardingKt.onboardingEventProperties);
        // Written synchronously, before the BuildersKt.c call, so a recomposition that reads this
        // state updates the step at once.
        this.dismissedState.setValue(Boolean.TRUE);
        BuildersKt.c(this.scope, null, null, new DashboardOnboardingKt$ConnectIntegrationsStep$1$1$1$2$1$1(this.onboardingStore, this.user, this.minutApiService, this.snapshotState, this.dismissedState, null), 3);
        return Unit.INSTANCE;
    }
}
