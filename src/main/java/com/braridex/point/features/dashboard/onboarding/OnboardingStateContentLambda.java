/*
 * Wraps the create-home onboarding step's inputs as a two-argument composable function. Each
 * invocation calls DashboardOnboardingKt.CreateHomeStep with the stored onboarding state, enabled
 * flag, organization, homes, home-added callback and analytics manager, plus the Composer it is
 * given. The changed flags are derived from the constant 1, so the incoming changed value has no
 * effect.
 */
package com.braridex.point.features.dashboard.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.Organization;
import com.braridex.point.managers.analytics.AnalyticsManager;
import com.braridex.point.managers.state.Homes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnboardingStateContentLambda implements Function2 {
    public final OnboardingState onboardingState;
    public final boolean enabled;
    public final Organization organization;
    public final Homes homes;
    /**
     * Passed through to CreateHomeStep; it is never called here.
     */
    public final Function0 onHomeAdded;
    public final AnalyticsManager analyticsManager;

    /**
     * The trailing changed argument is accepted but not stored.
     */
    public OnboardingStateContentLambda(OnboardingState onboardingState, boolean enabled, Organization organization, Homes homes, Function0 onHomeAdded, AnalyticsManager analyticsManager, int changed) {
        this.onboardingState = onboardingState;
        this.enabled = enabled;
        this.organization = organization;
        this.homes = homes;
        this.onHomeAdded = onHomeAdded;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        OnboardingState onboardingState = this.onboardingState;
        Function0 function0 = this.onHomeAdded;
        AnalyticsManager analyticsManager = this.analyticsManager;
        DashboardOnboardingKt.CreateHomeStep(onboardingState, this.enabled, this.organization, this.homes, function0, analyticsManager, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
