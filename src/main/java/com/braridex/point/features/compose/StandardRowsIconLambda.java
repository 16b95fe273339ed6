/*
 * Captures every argument of one StandardRowsKt.DetailedRow call and replays it with the supplied
 * Composer each time invoke runs. Only the flag words are recomputed; every other value is passed
 * exactly as stored.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardRowsIconLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Painter icon;
    public final ComposableLambdaImpl content;
    /**
     * The five booleans reach DetailedRow by position, with contentDescription between flagA and
     * flagB. Their order here must match that signature, because a swap would still compile.
     */
    public final boolean flagA;
    public final String contentDescription;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final Function0 onClick;
    /**
     * invoke treats the three flag words differently: the first gets its lowest bit set, the
     * second only passes through updateChangedFlags, and the third is forwarded raw.
     */
    public final int flags1;
    public final int flags2;
    public final int flags3;

    public StandardRowsIconLambda(String text,
                           boolean enabled,
                           Painter icon,
                           ComposableLambdaImpl content,
                           boolean flagA,
                           String contentDescription,
                           boolean flagB,
                           boolean flagC,
                           boolean flagD,
                           boolean flagE,
                           Function0 onClick,
                           int flags1,
                           int flags2,
                           int flags3) {
        this.text = text;
        this.enabled = enabled;
        this.icon = icon;
        this.content = content;
        this.flagA = flagA;
        this.contentDescription = contentDescription;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.onClick = onClick;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example, a flags1 of 2 goes in as 3, while a flags2 of 2 goes in as 2. Only the
        // first word is forced odd.
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags2);
        Function0 onClick = this.onClick;
        int flags3 = this.flags3;
        // Three int words follow the Composer, in the order flags1, flags2, flags3.
        StandardRowsKt.DetailedRow(
                this.text,
                this.enabled,
                this.icon,
                this.content,
                this.flagA,
                this.contentDescription,
                this.flagB,
                this.flagC,
                this.flagD,
                this.flagE,
                onClick,
                composer,
                flags1,
                flags2,
                flags3);
        return Unit.INSTANCE;
    }
}
