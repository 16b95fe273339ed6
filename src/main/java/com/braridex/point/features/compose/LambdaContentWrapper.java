package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps a composable lambda for one of two hosts. Kind 0 goes to AnimateRedrawWithInterval, any
 * other kind to AppBarFilterMenu.
 */
public final class LambdaContentWrapper implements Function2 {
    public final int kind;

    public final ComposableLambdaImpl content;

    public LambdaContentWrapper(ComposableLambdaImpl content, int ignored, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        switch (kind) {
            case 0: {
                // The two branches use different masks, 55 and 7, which match the changed bits
                // each host expects for its content slot. Changing one mask alters how that host
                // decides whether to skip.
                int changed = RecomposeScopeImplKt.updateChangedFlags(55);
                AnimateRedrawWithIntervalKt.AnimateRedrawWithInterval(this.content, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                ButtonsKt.AppBarFilterMenu(this.content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
