/*
 * Exposes the AppVersionNotSupportedScreen composable as a function of a Composer and an integer;
 * the integer is only unboxed, and the screen always receives changed flags of 1.
 */
package com.braridex.point.features.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppVersionNotSupportedComposable implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        final Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        AppVersionNotSupportedScreenKt.AppVersionNotSupportedScreen(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
