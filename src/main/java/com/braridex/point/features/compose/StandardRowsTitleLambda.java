/*
 * Replays a StandardRowsKt.StyledTextRow call with the stored text, style, line height, hint, two
 * booleans and click callback each time invoke gets a Composer.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardRowsTitleLambda implements Function2 {
    public final String text;
    public final TextStyle style;
    /**
     * A float forwarded by position between the style and the hint.
     */
    public final float lineHeight;
    public final String hint;
    public final boolean flagA;
    public final boolean flagB;
    public final Function0 onClick;
    public final int flags;
    public final int flags2;

    public StandardRowsTitleLambda(String text,
                            TextStyle style,
                            float lineHeight,
                            String hint,
                            boolean flagA,
                            boolean flagB,
                            Function0 onClick,
                            int flags,
                            int flags2) {
        this.text = text;
        this.style = style;
        this.lineHeight = lineHeight;
        this.hint = hint;
        this.flagA = flagA;
        this.flagB = flagB;
        this.onClick = onClick;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit is forced on before updateChangedFlags, so a stored 0 goes in as 1.
        // flags2 reaches StyledTextRow exactly as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 onClick = this.onClick;
        int flags2 = this.flags2;
        // flagA and flagB are both booleans passed in this order, so swapping them here would
        // compile without complaint.
        StandardRowsKt.StyledTextRow(
                this.text,
                this.style,
                this.lineHeight, this.hint,
                this.flagA,
                this.flagB,
                onClick,
                composer,
                flags,
                flags2);
        return Unit.INSTANCE;
    }
}
