/*
 * Restart lambda that the Compose runtime calls with a Composer to redraw one of three button-like
 * composables from captured arguments. The variant field picks the target: 0 calls OutlinedButton,
 * 1 calls ContainedButton, and any other value calls PainterRow. Each branch casts the shared icon
 * field to the type its target needs, so the constructor used must match the variant.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonRowLambda implements Function2 {
    public final String label;
    public final boolean selected;
    /**
     * Holds a Painter from the first constructor or a Modifier from the second. invoke casts it
     * according to variant, so a Modifier that reaches the default branch throws
     * ClassCastException.
     */
    public final Object icon;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;
    public final int changedFlags1;
    public final int variant;

    /**
     * Fixes variant at 2, which falls to the default branch and the PainterRow call, matching the
     * Painter stored in icon.
     */
    public ButtonRowLambda(String label, boolean selected, Painter icon, boolean enabled, Function0 onClick, int changedFlags, int changedFlags1) {
        variant = 2;
        this.label = label;
        this.selected = selected;
        this.icon = icon;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * Only 0 and 1 suit this constructor, since any other variant sends the stored Modifier into
     * the default branch's Painter cast.
     */
    public ButtonRowLambda(String label, boolean selected, boolean enabled, Modifier icon, Function0 onClick, int changedFlags, int changedFlags1, int i) {
        variant = i;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.icon = icon;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // ORing in 1 sets the lowest changed bit, marking the rerun as forced before
                // updateChangedFlags adjusts the mask. The Integer argument read above is
                // discarded, and the captured masks are used instead.
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0<Unit> onClick = this.onClick;
                int changedFlags1 = this.changedFlags1;
                ButtonsKt.OutlinedButton(label, selected, enabled, (Modifier) icon, onClick, composer, changed, changedFlags1);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0<Unit> onClick = this.onClick;
                int changedFlags1 = this.changedFlags1;
                ButtonsKt.ContainedButton(label, selected, enabled, (Modifier) icon, onClick, composer, changed, changedFlags1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0<Unit> onClick = this.onClick;
                int changedFlags1 = this.changedFlags1;
                StandardRowsKt.PainterRow(label, selected, (Painter) icon, enabled, onClick, composer, changed, changedFlags1);
                return Unit.INSTANCE;
            }
        }
    }
}
