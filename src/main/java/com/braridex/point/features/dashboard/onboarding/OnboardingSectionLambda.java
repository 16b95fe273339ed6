/*
 * One class serving two composables, chosen by variant. Built with a Router, it calls
 * IntegrationsScreenKt.IntegrationsScreenContent, and built with a User, it calls
 * DashboardOnboardingKt.OnboardingSection. The shared Object fields hold different types in each
 * variant, and invoke casts them back to the types the matching constructor stored, so a field
 * must only be read under the variant that set it. Both branches pass on the given Composer and
 * changed flags derived from the constant 1.
 */
package com.braridex.point.features.dashboard.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.SubscriptionPlan;
import com.braridex.point.datamodels.User;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.settings.integrations.IntegrationsScreenKt;
import com.braridex.point.managers.Router;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OnboardingSectionLambda implements Function2 {
    // 0: onboarding section, 1: integrations screen content
    public final int variant;
    /**
     * Router in variant 1, User in variant 0; the casts in invoke rely on this pairing.
     */
    public final Object userOrRouter;
    public final String text;
    /**
     * The title String in variant 1, the OnboardingState in variant 0.
     */
    public final Object stateOrTitle;
    public final boolean enabled;
    /**
     * The item List in variant 1, the SubscriptionPlan in variant 0.
     */
    public final Object planOrItems;
    /**
     * First Integer value in variant 1, the ParcelableSnapshotMutableState in variant 0.
     */
    public final Object selectionOrFirstValue;
    /**
     * Second Integer value in variant 1, the NavigationStack in variant 0.
     */
    public final Object navigationOrSecondValue;
    /**
     * Third Integer value in variant 1, the OnboardingStore in variant 0.
     */
    public final Object storeOrThirdValue;
    /**
     * Callback Function0 in variant 1, the AnalyticsManager in variant 0.
     */
    public final Object analyticsOrCallback;

    /**
     * Sets variant 1 and stores the parameters in declaration order; the trailing changed argument
     * is not kept.
     */
    public OnboardingSectionLambda(Router router, String text, String title, boolean enabled, List items, Integer firstValue, Integer secondValue, Integer thirdValue, Function0 callback, int changed) {
        this.variant = 1;
        this.userOrRouter = router;
        this.text = text;
        this.stateOrTitle = title;
        this.enabled = enabled;
        this.planOrItems = items;
        this.selectionOrFirstValue = firstValue;
        this.navigationOrSecondValue = secondValue;
        this.storeOrThirdValue = thirdValue;
        this.analyticsOrCallback = callback;
    }

    /**
     * Sets variant 0; the parameter order differs from the field order, e.g. user is the second
     * parameter but lands in userOrRouter, and changed is not kept.
     */
    public OnboardingSectionLambda(String text, User user, OnboardingState onboardingState, boolean enabled, SubscriptionPlan subscriptionPlan, ParcelableSnapshotMutableState parcelableSnapshotMutableState, NavigationStack navigationStack, OnboardingStore onboardingStore, AnalyticsManager analyticsManager, int changed) {
        this.variant = 0;
        this.text = text;
        this.userOrRouter = user;
        this.stateOrTitle = onboardingState;
        this.enabled = enabled;
        this.planOrItems = subscriptionPlan;
        this.selectionOrFirstValue = parcelableSnapshotMutableState;
        this.navigationOrSecondValue = navigationStack;
        this.storeOrThirdValue = onboardingStore;
        this.analyticsOrCallback = analyticsManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any value other than 0 takes the integrations branch; since only the constructors set
        // variant, that branch runs exactly for the Router constructor.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                OnboardingState onboardingState = (OnboardingState) this.stateOrTitle;
                OnboardingStore onboardingStore = (OnboardingStore) this.storeOrThirdValue;
                AnalyticsManager analyticsManager = (AnalyticsManager) this.analyticsOrCallback;
                DashboardOnboardingKt.OnboardingSection(this.text, (User) this.userOrRouter, onboardingState, this.enabled, (SubscriptionPlan) this.planOrItems, (ParcelableSnapshotMutableState) this.selectionOrFirstValue, (NavigationStack) this.navigationOrSecondValue, onboardingStore, analyticsManager, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // These casts mirror the variant-1 constructor; the Integer values stay boxed, so
                // they are passed on as given, null included, without unboxing.
                List items = (List) this.planOrItems;
                Integer thirdValue = (Integer) this.storeOrThirdValue;
                Function0 callback = (Function0) this.analyticsOrCallback;
                IntegrationsScreenKt.IntegrationsScreenContent((Router) this.userOrRouter, this.text, (String) this.stateOrTitle, this.enabled, items, (Integer) this.selectionOrFirstValue, (Integer) this.navigationOrSecondValue, thirdValue, callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
