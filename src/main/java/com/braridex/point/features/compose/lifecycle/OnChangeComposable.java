/*
 * Holds a value, a two-argument content lambda and a flags int, and on invoke passes them with the
 * Composer to OnChangeKt.OnChange when mode is 0, or to OnChangeKt.OnChangeSkipFirst for any other
 * mode. In both branches the stored flags get their lowest bit set before updateChangedFlags, so
 * changed 4 becomes 4|1 = 5.
 */
package com.braridex.point.features.compose.lifecycle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnChangeComposable implements Function2 {
    public final int mode;
    public final Object value;
    public final Function2 content;
    /**
     * Given at construction and reused as-is on every invoke, so repeated calls start from the
     * same base flags.
     */
    public final int changed;

    public OnChangeComposable(Object obj, Function2 function2, int i, int mode) {
        this.mode = mode;
        this.value = obj;
        this.content = function2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Number) changedArg).intValue();
        int changedFlags = this.changed;
        Object value = this.value;
        Function2 content = this.content;
        switch (i) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                OnChangeKt.OnChange(value, content, composer, changed);
                return Unit.INSTANCE;
            // Mode 1 and every other non-zero mode, negative ones included, reach
            // OnChangeSkipFirst.
            default:
                int skipFirstChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                OnChangeKt.OnChangeSkipFirst(value, content, composer, skipFirstChanged);
                return Unit.INSTANCE;
        }
    }
}
