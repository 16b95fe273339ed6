/*
 * Restart lambda that reruns SettingsSectionKt.Divider with the captured modifier, width and
 * height.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsSpacerLambda implements Function2 {
    public final Modifier.Companion modifier;
    public final float width;
    public final float height;
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * width and height are stored as plain floats and forwarded unchanged; no unit conversion
     * happens here.
     */
    public SettingsSpacerLambda(Modifier.Companion modifier, float width, float height, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The forced bit and the update apply only to changedFlags; changedFlags1 is passed as
        // captured.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        float height = this.height;
        int changedFlags1 = this.changedFlags1;
        SettingsSectionKt.Divider(modifier, width, height, composer, changed, changedFlags1);
        return Unit.INSTANCE;
    }
}
