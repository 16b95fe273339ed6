/*
 * Holds the arguments for one SimpleAlertDialogKt.dialogButton call and, when invoked with a
 * Composer, repeats that call with the same text, enabled flag, color, click handler and defaults.
 * Each invocation reads only the captured fields. The second argument is unboxed, but its value
 * plays no part.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogLambda implements Function2 {

    public final String text;
    public final long color;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public AlertDialogLambda(String text, boolean enabled, long color, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.enabled = enabled;
        this.color = color;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        // Setting bit 0 turns a stored changed mask of 4 into 5 before updateChangedFlags adjusts
        // it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SimpleAlertDialogKt.dialogButton(this.text, this.enabled, this.color, this.onClick, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
