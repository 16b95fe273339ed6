/*
 * A completion callback for adding a home, given a String argument. It first empties the
 * dashboard's paged home list and closes the fullscreen dialog. It then builds a
 * DashboardScreen$Content$5$1$3$1$2$1$1$1$1 from the screen, onboarding store and analytics
 * manager, and passes it to BuildersKt.c with the stored scope.
 */
package com.braridex.point.features.dashboard;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.dashboard.onboarding.OnboardingStore;
import com.braridex.point.managers.analytics.AnalyticsManager;
import com.braridex.point.utils.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class AddHomeCompletionHandler implements Function1 {
    public final DashboardScreen screen;
    public final FullscreenDialogPresenter presenter;
    public final ContextScope scope;
    public final OnboardingStore store;
    public final AnalyticsManager analytics;

    public AddHomeCompletionHandler(FullscreenDialogPresenter fullscreenDialogPresenter, DashboardScreen dashboardScreen, OnboardingStore onboardingStore, AnalyticsManager analyticsManager, ContextScope contextScope) {
        this.screen = dashboardScreen;
        this.presenter = fullscreenDialogPresenter;
        this.scope = contextScope;
        this.store = onboardingStore;
        this.analytics = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String or the cast throws; none of the later steps depend on its
        // value.
        String it = (String) obj;
        DashboardScreen dashboardScreen = this.screen;
        // Reset the home list so it is loaded again with the new home.
        dashboardScreen.homes.pagedListState.setValue(PagedList.Companion.empty());
        // The order is fixed: the list is cleared, the dialog is dismissed, and only then is the
        // reload object handed to BuildersKt.c.
        this.presenter.dismiss();
        DashboardScreen$Content$5$1$3$1$2$1$1$1$1 dashboardScreen$Content$5$1$3$1$2$1$1$1$1 = new DashboardScreen$Content$5$1$3$1$2$1$1$1$1(dashboardScreen, this.store, this.analytics, null);
        BuildersKt.c(this.scope, null, null, dashboardScreen$Content$5$1$3$1$2$1$1$1$1, 3);
        return Unit.INSTANCE;
    }
}
