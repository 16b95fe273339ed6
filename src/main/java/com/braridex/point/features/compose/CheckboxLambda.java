/*
 * Holds the arguments of one CheckboxKt.Checkbox call and replays them with the supplied Composer
 * on each invoke, returning Unit.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CheckboxLambda implements Function2 {
    public final MutableState state;
    public final boolean checked;
    public final int changedFlags;
    public final int changedFlags2;

    public CheckboxLambda(MutableState state,
                   boolean checked,
                   int changedFlags,
                   int changedFlags2) {
        this.state = state;
        this.checked = checked;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composerArg,
                         Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first flag word is adjusted: its lowest bit is set before updateChangedFlags,
        // so 4 goes in as 5. changedFlags2 reaches Checkbox exactly as stored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean checked = this.checked;
        int changedFlags2 = this.changedFlags2;
        CheckboxKt.Checkbox(this.state,
                checked,
                composer,
                changedFlags,
                changedFlags2);
        return Unit.INSTANCE;
    }
}
