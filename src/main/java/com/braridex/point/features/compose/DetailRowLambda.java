/*
 * Stores everything needed for one DetailRowKt.DetailRow call and replays it each time invoke is
 * given a Composer, returning Unit.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailRowLambda implements Function2 {
    public final String label;
    public final TextStyle labelStyle;
    public final boolean enabled;
    public final Modifier modifier;
    public final float paddingStart;
    public final float paddingEnd;
    public final float paddingTop;
    public final TextStyle valueStyle;
    /**
     * First changed-flag word. invoke sets its lowest bit and then passes it through
     * updateChangedFlags.
     */
    public final int flags1;
    /**
     * Second changed-flag word, forwarded to DetailRow without adjustment.
     */
    public final int flags2;

    public DetailRowLambda(String label,
                    TextStyle labelStyle,
                    boolean enabled,
                    Modifier modifier,
                    float paddingStart,
                    float paddingEnd,
                    float paddingTop,
                    TextStyle valueStyle,
                    int flags1,
                    int flags2) {
        this.label = label;
        this.labelStyle = labelStyle;
        this.enabled = enabled;
        this.modifier = modifier;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
        this.valueStyle = valueStyle;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // A stored 0 enters updateChangedFlags as 1 and an 8 enters as 9. An odd value such as 3
        // is unchanged by the OR.
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1);
        TextStyle valueStyle = this.valueStyle;
        int flags2 = this.flags2;
        // The three paddings are positional floats of the same type, so swapping any two here
        // would still compile but would pass them to different parameters.
        DetailRowKt.DetailRow(
                this.label,
                this.labelStyle,
                this.enabled,
                this.modifier,
                this.paddingStart,
                this.paddingEnd,
                this.paddingTop,
                valueStyle,
                composer,
                flags1,
                flags2);
        return Unit.INSTANCE;
    }
}
