/*
 * Keeps one onboarding step's arguments so the step can be called again through Compose's
 * two-argument function shape. Each invocation forwards the step number, title, completed,
 * expanded and enabled flags, content lambda and defaultFlags, together with the Composer it is
 * given, to DashboardOnboardingKt.OnboardingStep.
 */
package com.braridex.point.features.dashboard.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnboardingComposableWrapper implements Function2 {
    public final int step;
    public final String title;
    public final boolean isCompleted;
    public final boolean isExpanded;
    public final boolean isEnabled;
    public final ComposableLambdaImpl content;
    /**
     * Passed through unchanged as the final argument of OnboardingStep on every invocation.
     */
    public final int defaultFlags;

    public OnboardingComposableWrapper(int step, String title, boolean isCompleted, boolean isExpanded, boolean isEnabled, ComposableLambdaImpl content, int changed, int defaultFlags) {
        this.step = step;
        this.title = title;
        this.isCompleted = isCompleted;
        this.isExpanded = isExpanded;
        this.isEnabled = isEnabled;
        this.content = content;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The changed flags are computed from a fixed constant, not from changedArg, so the
        // incoming value does not affect what OnboardingStep receives.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(196615);
        ComposableLambdaImpl composableLambdaImpl = this.content;
        DashboardOnboardingKt.OnboardingStep(this.step, this.title, this.isCompleted, this.isExpanded, this.isEnabled, composableLambdaImpl, composer, changedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
