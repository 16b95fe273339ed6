/*
 * Captures every argument of a ButtonsKt.Button call (style, text, enabled, loading, full-width
 * and small flags, modifier and click handler) and repeats that call with a given Composer on
 * invoke. All fields are final, so each invocation describes the same button.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StyledButtonLambda implements Function2 {

    public final ButtonStyle style;
    public final Modifier modifier;
    public final int changed;
    public final boolean enabled;
    public final Function0 onClick;
    public final String text;
    public final int defaults;
    public final boolean loading;
    public final boolean fillMaxWidth;
    public final boolean small;

    public StyledButtonLambda(ButtonStyle style, String text, boolean enabled, boolean loading, boolean fillMaxWidth, boolean small, Modifier modifier, Function0 onClick, int changed, int defaults) {
        this.style = style;
        this.text = text;
        this.enabled = enabled;
        this.loading = loading;
        this.fillMaxWidth = fillMaxWidth;
        this.small = small;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The Composer cast throws ClassCastException if the first argument is anything else, and
        // the second argument must be a Number.
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        // Bit 0 of the captured changed mask is set before updateChangedFlags, so 0 becomes 1 and
        // 1 stays 1. The defaults value goes through as captured.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 onClick = this.onClick;
        int defaults = this.defaults;
        ButtonsKt.Button(this.style, this.text, this.enabled, this.loading, this.fillMaxWidth, this.small, this.modifier, onClick, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
