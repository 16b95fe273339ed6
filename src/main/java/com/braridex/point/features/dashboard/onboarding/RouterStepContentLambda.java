/*
 * Wraps the install-device onboarding step's inputs as a two-argument composable function.
 * Invoking it calls DashboardOnboardingKt.InstallDeviceStep with the stored text, user, onboarding
 * state, enabled flag, secondary text, count, router and analytics manager, then the given
 * Composer. Unlike its sibling wrappers, it never reads changedArg, and its changed flags come
 * from the constant 1.
 */
package com.braridex.point.features.dashboard.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.User;
import com.braridex.point.managers.Router;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RouterStepContentLambda implements Function2 {
    public final OnboardingState onboardingState;
    public final boolean enabled;
    public final String text;
    public final User user;
    public final String secondaryText;
    public final int count;
    public final Router router;
    public final AnalyticsManager analyticsManager;

    /**
     * The parameter order differs from the field order, and the trailing changed argument is not
     * kept.
     */
    public RouterStepContentLambda(String text, User user, OnboardingState onboardingState, boolean enabled, String secondaryText, int count, Router router, AnalyticsManager analyticsManager, int changed) {
        this.onboardingState = onboardingState;
        this.enabled = enabled;
        this.text = text;
        this.user = user;
        this.secondaryText = secondaryText;
        this.count = count;
        this.router = router;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        OnboardingState onboardingState = this.onboardingState;
        Router router = this.router;
        AnalyticsManager analyticsManager = this.analyticsManager;
        // composerArg is cast without a check, so a non-Composer argument throws
        // ClassCastException.
        DashboardOnboardingKt.InstallDeviceStep(this.text, this.user, onboardingState, this.enabled, this.secondaryText, this.count, router, analyticsManager, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
