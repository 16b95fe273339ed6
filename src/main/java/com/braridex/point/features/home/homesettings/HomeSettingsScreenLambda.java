/*
 * Renders the home location card as a composable callback: the constructor keeps the home, its
 * group and the back action, and each invoke with a Composer passes them to
 * HomeSettingsScreenKtKt.HomeLocationCard along with RecomposeScopeImplKt.a(1), then returns Unit.
 */
package com.braridex.point.features.home.homesettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.HomeGroup;
import com.braridex.point.datamodels.home.Home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeSettingsScreenLambda implements Function2 {
    final /* synthetic */ Home $home;
    final /* synthetic */ HomeGroup $homeGroup;
    final /* synthetic */ Function0 $onBack;

    public HomeSettingsScreenLambda(Home home, HomeGroup homeGroup, Function0 onBack, int changed) {
        this.$home = home;
        this.$homeGroup = homeGroup;
        this.$onBack = onBack;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The same captured values are passed on every call, so each recomposition draws the card
        // for the home, group and back action given at construction.
        HomeSettingsScreenKtKt.HomeLocationCard(this.$home, this.$homeGroup, this.$onBack, composer, RecomposeScopeImplKt.a(1));
        return Unit.INSTANCE;
    }
}
