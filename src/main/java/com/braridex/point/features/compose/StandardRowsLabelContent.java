/*
 * Replays a StandardRowsKt.CounterRow call with the stored name, index, callback and three ints
 * each time invoke receives a Composer.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StandardRowsLabelContent implements Function2 {
    public final String name;
    public final int labelIndex;
    public final Function1 onClick;
    /**
     * modifierFlags, extraFlags and lastFlags are passed before the Composer as ordinary
     * CounterRow arguments, and invoke forwards them untouched.
     */
    public final int modifierFlags;
    public final int extraFlags;
    public final int lastFlags;

    public StandardRowsLabelContent(String name,
                             int labelIndex,
                             Function1 onClick,
                             int modifierFlags,
                             int extraFlags,
                             int lastFlags,
                             int unusedFlags) {
        this.name = name;
        this.labelIndex = labelIndex;
        this.onClick = onClick;
        this.modifierFlags = modifierFlags;
        this.extraFlags = extraFlags;
        this.lastFlags = lastFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The only word after the Composer is derived from the constant 1, independent of every
        // stored int.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        StandardRowsKt.CounterRow(
                this.name,
                this.labelIndex,
                this.onClick,
                this.modifierFlags,
                this.extraFlags,
                this.lastFlags,
                composer,
                changedFlags);
        return Unit.INSTANCE;
    }
}
