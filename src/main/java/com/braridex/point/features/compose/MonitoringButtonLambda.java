/*
 * Restart lambda that redraws one of three button composables when the Compose runtime reruns it.
 * Variant 0 calls OutlinedDestructiveButton and variant 1 calls OutlinedFlatButton, both with a
 * Modifier. Any other value calls MonitoringControlButton with a Painter. The shared modifier
 * field holds whichever of the two the chosen constructor received.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import com.braridex.point.features.home.homeoverview.MonitoringControlButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MonitoringButtonLambda implements Function2 {
    /**
     * Typed as Object because it carries a Painter for variant 2 and a Modifier for variants 0 and
     * 1; invoke casts it per branch.
     */
    public final Object modifier;
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final int variant;

    /**
     * Sets variant 2 so invoke takes the default branch, which casts this field back to Painter;
     * the trailing int is not stored.
     */
    public MonitoringButtonLambda(Painter painter, String label, boolean z, boolean z2, Function0 function0, int i) {
        variant = 2;
        this.modifier = painter;
        this.label = label;
        this.enabled = z;
        this.selected = z2;
        this.onClick = function0;
    }

    /**
     * The i2 argument becomes the variant and should be 0 or 1, since any other value would cast
     * the stored Modifier to Painter; i is not stored.
     */
    public MonitoringButtonLambda(String label, boolean z, boolean z2, Modifier modifier, Function0 function0, int i, int i2) {
        variant = i2;
        this.label = label;
        this.enabled = z;
        this.selected = z2;
        this.modifier = modifier;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                Modifier modifier = (Modifier) this.modifier;
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.OutlinedDestructiveButton(label, enabled, selected, modifier, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                Modifier modifier = (Modifier) this.modifier;
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.OutlinedFlatButton(label, enabled, selected, modifier, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Unlike the two Modifier branches, which pass 3073, this one passes a fixed mask
                // of 1.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                boolean selected = this.selected;
                Function0<Unit> onClick = this.onClick;
                MonitoringControlButtonKt.MonitoringControlButton((Painter) modifier, label, enabled, selected, onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
