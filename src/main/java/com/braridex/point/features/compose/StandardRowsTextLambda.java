/*
 * Keeps the arguments of one StandardRowsKt.SelectableRowWithIndicator call and replays them with
 * the supplied Composer, returning Unit.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardRowsTextLambda implements Function2 {
    public final String text;
    public final String label;
    public final ComposableLambdaImpl content;
    /**
     * Three longs passed in the order colorA, colorB, colorC. Because all share one type,
     * reordering them would compile yet send them to the wrong parameters.
     */
    public final long colorA;
    public final long colorB;
    public final long colorC;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Filled from the constructor's flags1 parameter; invoke ORs 1 into it before
     * updateChangedFlags.
     */
    public final int flags;
    public final int flags2;


    public StandardRowsTextLambda(String text,
                           String label,
                           ComposableLambdaImpl content,
                           long colorA,
                           long colorB,
                           long colorC,
                           boolean enabled,
                           Function0 onClick,
                           int flags1,
                           int flags2) {
        this.text = text;
        this.label = label;
        this.content = content;
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorC = colorC;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags1;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composerArg,
                         Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example, a flags of 16 enters updateChangedFlags as 17, and flags2 is forwarded
        // unchanged after it.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 onClick = this.onClick;
        int flags2 = this.flags2;
        StandardRowsKt.SelectableRowWithIndicator(
                this.text,
                this.label,
                this.content,
                this.colorA,
                this.colorB,
                this.colorC,
                this.enabled,
                onClick,
                composer,
                flags,
                flags2);
        return Unit.INSTANCE;
    }
}
