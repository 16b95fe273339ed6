/*
 * Composable content callback that draws the captured HomeSettingsScreen's settings header and
 * passes the captured callback through to it.
 */
package com.braridex.point.features.home.homesettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeSettingsBlockLambda implements Function2 {
    public final Function0 onClick;
    public final HomeSettingsScreen screen;

    public HomeSettingsBlockLambda(HomeSettingsScreen screen, Function0 onClick, int i) {
        this.screen = screen;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Flags are rebuilt from the constant 1, and the incoming int is unboxed and discarded.
        this.screen.settingsHeader(this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
