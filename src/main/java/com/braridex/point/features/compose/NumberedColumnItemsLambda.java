/*
 * Replays a NumberedColumn call with the stored items and colour; each invoke hands the callee a
 * fresh copy of the array.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NumberedColumnItemsLambda implements Function2 {
    public final NumberedColumnItem[] items;
    public final long color;
    public NumberedColumnItemsLambda(NumberedColumnItem[] items, long color, int changed) {
        this.items = items;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        NumberedColumnItem[] items = this.items;
        // Shallow copy: changes the callee makes to array slots do not reach the stored array, but
        // the items themselves are shared.
        NumberedColumnItem[] itemsCopy = (NumberedColumnItem[]) Arrays.copyOf(items, items.length);
        long color = this.color;
        // Flags come from a fixed constant, not from the constructor's changed argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(49);
        NumberedColumnKt.NumberedColumn(itemsCopy, color, composer, flags);
        return Unit.INSTANCE;
    }
}
