/*
 * Invoking it with a Composer calls OnChangeKt.OnChangeNotNull with the stored value and content
 * lambda and with flags from updateChangedFlags(1), then returns Unit.INSTANCE.
 */
package com.braridex.point.features.compose.lifecycle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OnChangeWithStateComposable implements Function2 {
    public final Object value;
    public final Function2 content;

    public OnChangeWithStateComposable(Object obj, Function2 function2, int i) {
        this.value = obj;
        this.content = function2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException.
        Composer it = (Composer) obj;
        ((Number) changedArg).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        OnChangeKt.OnChangeNotNull(this.value, this.content, it, updatedFlags);
        return Unit.INSTANCE;
    }
}
