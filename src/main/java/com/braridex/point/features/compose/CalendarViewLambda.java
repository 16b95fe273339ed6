/*
 * Captures every argument of a CalendarViewKt.CalendarView call (a snapshot state, modifier,
 * enabled and highlighted flags, index and callback) and repeats that call with a given Composer
 * when invoked. The fields are final, so each invocation passes the same values. Only the contents
 * of the state can differ between calls.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CalendarViewLambda implements Function2 {

    public final ParcelableSnapshotMutableState state;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;
    public final int index;
    public final Function0 callback;
    public final boolean enabled;
    public final boolean highlighted;

    public CalendarViewLambda(ParcelableSnapshotMutableState state, Modifier modifier, boolean enabled, boolean highlighted, int index, Function0 callback, int changed, int defaults) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.highlighted = highlighted;
        this.index = index;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        // Bit 0 is set on the stored mask before updateChangedFlags, so a stored 0 arrives as
        // updateChangedFlags(1). The defaults value passes through as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 callback = this.callback;
        int defaults = this.defaults;
        CalendarViewKt.CalendarView(this.state, this.modifier, this.enabled, this.highlighted, this.index, callback, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
