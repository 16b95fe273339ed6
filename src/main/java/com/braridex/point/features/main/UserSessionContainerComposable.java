/*
 * Wraps a UserSessionContainer as a Compose lambda of a Composer and an integer; each call renders
 * the container's Content into that composer.
 */
package com.braridex.point.features.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserSessionContainerComposable implements Function2 {
    // Selects which branch invoke() runs
    public final int kind;
    public final UserSessionContainer container;

    public UserSessionContainerComposable(UserSessionContainer userSessionContainer, int i, int i2) {
        this.kind = i2;
        this.container = userSessionContainer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same Content call, so the result does not depend on kind; the
        // integer argument is unboxed, but the container always receives changed flags of 1.
        switch (this.kind) {
            case 0:
                final Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                this.container.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                final Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                this.container.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
        }
    }
}
