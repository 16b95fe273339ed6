/*
 * Restart lambda that re-invokes one of two full-width button composables with the captured text,
 * enabled flag, modifier and click handler when the Compose runtime reruns it. Variant 0 selects
 * OutlinedFullWidthButton, and every other value selects SecondaryFullWidthButton.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonVariantLambda implements Function2 {
    public final int variant;
    public final String text;
    public final boolean enabled;
    public final Modifier.Companion modifier;
    public final Function0 onClick;

    /**
     * The changedFlags argument is not stored; invoke passes a fixed mask of 1 in its place.
     */
    public ButtonVariantLambda(String text, boolean enabled, Modifier.Companion modifier, Function0 onClick, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Both branches pass this same fixed mask, so they differ only in which composable
                // they call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Modifier.Companion companion = this.modifier;
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.OutlinedFullWidthButton(text, enabled, companion, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Modifier.Companion companion = this.modifier;
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.SecondaryFullWidthButton(text, enabled, companion, onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
