/*
 * Restart lambda that calls TextButton again with the captured label, flags, color, modifier and
 * click handler whenever the Compose runtime reruns it.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonWithColorLambda implements Function2 {
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Kept as a primitive long and handed to TextButton as is, with no conversion here.
     */
    public final long color;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;
    public final int changedFlags1;

    public ButtonWithColorLambda(String label, boolean enabled, boolean selected, long color, Modifier modifier, Function0 onClick, int changedFlags, int changedFlags1) {
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.color = color;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Only the first mask gets the forced bit and the update; changedFlags1 is forwarded
        // exactly as captured.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0<Unit> onClick = this.onClick;
        int changedFlags1 = this.changedFlags1;
        ButtonsKt.TextButton(label, enabled, selected, color, modifier, onClick, composer, changed, changedFlags1);
        return Unit.INSTANCE;
    }
}
