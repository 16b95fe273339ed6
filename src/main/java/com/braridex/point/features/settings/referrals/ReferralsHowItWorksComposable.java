/*
 * Compose restart function for one step of the referrals how-it-works screen. Each invocation
 * calls ReferralsHowItWorks.stepItem again with the count, title, subtitle and padding captured at
 * construction, plus the captured flag values.
 */
package com.braridex.point.features.settings.referrals;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReferralsHowItWorksComposable implements Function2 {

    public final ReferralsHowItWorks howItWorks;
    public final int count;

    public final String title;
    public final String subtitle;
    public final Dp padding;

    /**
     * Flag values captured from the original call. They are replayed on every invocation instead
     * of the changed argument passed to invoke.
     */
    public final int changed;
    public final int defaultFlags;

    public ReferralsHowItWorksComposable(ReferralsHowItWorks referralsHowItWorks, int count, String title, String subtitle, Dp padding, int changed, int defaultFlags) {
        this.howItWorks = referralsHowItWorks;
        this.count = count;
        this.title = title;
        this.subtitle = subtitle;
        this.padding = padding;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // The captured flags are ORed with 1 before updateChangedFlags; for example, a captured
        // value of 6 becomes 7. defaultFlags is passed through untouched.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Dp dp = this.padding;
        int i = this.defaultFlags;

        ReferralsHowItWorks referralsHowItWorks = this.howItWorks;
        referralsHowItWorks.stepItem(this.count, this.title, this.subtitle, dp, composer2, a, i);

        return Unit.INSTANCE;
    }
}
