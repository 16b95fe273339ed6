/*
 * Composable content callback that renders one part of a HomeSettingsScreen, chosen by the
 * constructor's third argument. The choices are 0 general, 1 the whole screen, 2 address, 3
 * members, 4 presets, and any other value the danger section.
 */
package com.braridex.point.features.home.homesettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeSettingsContentLambda implements Function2 {
    public final int variant;
    public final HomeSettingsScreen screen;

    /**
     * Only the third argument is stored as the variant; the second does not affect invoke.
     */
    public HomeSettingsContentLambda(HomeSettingsScreen screen, int i, int i2) {
        this.variant = i2;
        this.screen = screen;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Each branch passes the flags rebuilt from 1 first and the Composer second.
                this.screen.generalSection(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 1:
                this.screen.compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 2:
                this.screen.addressSection(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 3:
                this.screen.membersSection(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 4:
                this.screen.presetsSection(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                this.screen.dangerSection(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
        }
    }
}
