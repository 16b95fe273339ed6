/*
 * Function2 that draws the guests screen's Content with the Composer it receives.
 */
package com.braridex.point.features.home.guests;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GuestsContentComposable implements Function2 {
    public final GuestsScreen screen;

    public GuestsContentComposable(GuestsScreen guestsScreen, int flags) {
        this.screen = guestsScreen;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // A null or non-Integer second argument throws on the line above. Otherwise its value is
        // ignored and Content receives updateChangedFlags(1) as its flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        this.screen.Content(flags, (Composer) obj);
        return Unit.INSTANCE;
    }
}
