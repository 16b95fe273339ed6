/*
 * Two-argument function that takes a Composer and a boxed changed Integer and renders one of five
 * composables picked by composableType, each given the stored $firstBool and the extra object cast
 * to what that composable needs. Type 0 shows SubscriptionCancelledCard, 1 OnChangeToTrue, 2
 * ExplorationCards, 3 homeCountersProgress, and any other value OrganizationSettings. Every branch
 * passes flags computed from the constant 1 rather than from a stored mask.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.lifecycle.OnChangeKt;
import com.braridex.point.features.dashboard.ExplorationCardsKt;
import com.braridex.point.features.dashboard.HomeCounters;
import com.braridex.point.features.dashboard.ToDosSectionKt;
import com.braridex.point.features.organization.OrganizationSettingsScreenKt;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposable implements Function2 {
    // Selects which composable invoke() renders
    public final int composableType;
    /**
     * Holds a BackendEnvironmentConfigurationManager, Function1, String, HomeCounters or Function2
     * according to composableType; a mismatch throws ClassCastException when cast in invoke.
     */
    public final Object extra;
    public final boolean $firstBool;

    /**
     * Fixes type 2, so extra must be the String ExplorationCards takes; changed is accepted but
     * the flags in invoke do not depend on it.
     */
    public SwitchableComposable(String extra, int changed, boolean firstBool) {
        composableType = 2;
        this.extra = extra;
        this.$firstBool = firstBool;
    }

    /**
     * Types 0, 1, 3 and the default branch are only reachable through this constructor.
     */
    public SwitchableComposable(boolean firstBool, Object extra, int changed, int composableType) {
        this.composableType = composableType;
        this.$firstBool = firstBool;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int composableType = this.composableType;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (composableType) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                SubscriptionCancelledCardKt.SubscriptionCancelledCard(this.$firstBool,
                        (BackendEnvironmentConfigurationManager) this.extra, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                OnChangeKt.OnChangeToTrue(this.$firstBool, (Function1) this.extra, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ExplorationCardsKt.ExplorationCards((String) this.extra, this.$firstBool, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeCounters counters = (HomeCounters) this.extra;
                ToDosSectionKt.homeCountersProgress(this.$firstBool, counters, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                OrganizationSettingsScreenKt.OrganizationSettings(this.$firstBool,
                        (Function2) this.extra, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
