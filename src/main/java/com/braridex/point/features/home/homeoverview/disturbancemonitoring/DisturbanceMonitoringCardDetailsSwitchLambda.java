/*
 * Replays one of two provider sections of DisturbanceMonitoringCardDetails when Compose invokes it
 * with a Composer and an Integer, with variant choosing the section. Unlike the card lambdas it
 * keeps the caller's changed flags and forwards them.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.GuardAssistProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DisturbanceMonitoringCardDetailsSwitchLambda implements Function2 {
    // 0 renders the provider section, any other value the searching section
    public final int variant;
    public final GuardAssistProvider provider;
    public final int changedFlags;

    /**
     * Note the argument order: the first int is stored as changedFlags and the second int as
     * variant.
     */
    public DisturbanceMonitoringCardDetailsSwitchLambda(GuardAssistProvider guardAssistProvider, int i, int i2) {
        this.variant = i2;
        this.provider = guardAssistProvider;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Bit 0 is ORed into the stored flags before updating them: stored 6 becomes 7,
                // and stored 7 stays 7.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DisturbanceMonitoringCardDetailsKt.GuardAssistProviderSection(this.provider, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DisturbanceMonitoringCardDetailsKt.GuardAssistSearchingSection(this.provider, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
