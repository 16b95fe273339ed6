/*
 * Captures every argument of one CardKt.Card call so the call can be replayed later as a
 * two-argument function that receives a Composer and an Integer. The constructor only stores
 * values. Each invoke reads the same final fields, so repeated calls render Card with identical
 * inputs and only the Composer differs.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final long colorValue;
    public final boolean enabled;
    public final BiasAlignment.Horizontal alignment;
    public final Function0 onCardClick;
    public final Modifier modifier;
    public final Function2 content;
    /**
     * Two changed-flag words for Card. invoke adjusts the first one and forwards the second
     * exactly as stored.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public CardLambda(String title,
               Function0 onClick,
               long colorValue,
               boolean enabled,
               BiasAlignment.Horizontal alignment,
               Function0 onCardClick,
               Modifier modifier,
               Function2 content,
               int changedFlags,
               int changedFlags2) {
        this.title = title;
        this.onClick = onClick;
        this.colorValue = colorValue;
        this.enabled = enabled;
        this.alignment = alignment;
        this.onCardClick = onCardClick;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changedFlags gets its lowest bit set before updateChangedFlags, so a stored 6 goes in as
        // 7, while changedFlags2 passes through untouched. The incoming second argument is cast to
        // Integer and unboxed first, so a null or non-Integer value throws before Card runs.
        CardKt.Card(
                this.title,
                this.onClick,
                this.colorValue,
                this.enabled,
                this.alignment,
                this.onCardClick,
                this.modifier,
                this.content,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1),
                this.changedFlags2);
        return Unit.INSTANCE;
    }
}
