/*
 * Compose restart callback that stores the arguments of MonitoringIcon, including a Modifier and
 * two flag words, and replays that one call with the Composer it receives.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.braridex.point.features.home.homeslist.MonitoringIconState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MonitoringIconContentLambda implements Function2 {
    public final float width;

    public final float strokeWidth;

    public final Color tint;

    public final MonitoringIconState state;

    public final Modifier modifier;

    public final int changed;

    public final int changedExtra;

    /**
     * The two flag words come last and are kept so invoke can re-pass them on recomposition.
     */
    public MonitoringIconContentLambda(float width, float strokeWidth, Color tint, MonitoringIconState state, Modifier modifier, int changed, int changedExtra) {
        this.width = width;
        this.strokeWidth = strokeWidth;
        this.tint = tint;
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        // The low bit is ORed into the stored flags before updateChangedFlags (4 becomes 5);
        // changedExtra is passed without change.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        int changedExtra = this.changedExtra;
        // The argument order matches the constructor, with the Composer and both flag words last.
        MonitoringIconKt.MonitoringIcon(width, strokeWidth, tint, state, modifier, composer, changedFlags, changedExtra);
        return Unit.INSTANCE;
    }
}
