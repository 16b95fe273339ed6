/*
 * Restart lambda that reruns SecondaryButton with its captured text, flags, modifier and click
 * handler.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonsLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * Stores the last int argument in changedFlags and keeps nothing from the one before it.
     * invoke forwards the stored value as SecondaryButton's second flags word.
     */
    public ButtonsLambda(String text, boolean enabled, boolean selected, Modifier modifier, Function0 onClick, int changedFlags, int changedFlags1) {
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // A fixed mask stands in for a captured first flags word, so every rerun sends
        // SecondaryButton the same value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
        Function0<Unit> onClick = this.onClick;
        int changedFlags = this.changedFlags;
        ButtonsKt.SecondaryButton(text, enabled, selected, modifier, onClick, composer, changed, changedFlags);
        return Unit.INSTANCE;
    }
}
