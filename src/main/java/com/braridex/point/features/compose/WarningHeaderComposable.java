/*
 * Holds the arguments of one WarningHeader call, a description, two long color values and a
 * content lambda, and when invoked with a Composer and a changed Integer calls WarningHeader again
 * with them. The flags passed on are computed from the fixed constant 3505, so the changed value
 * given to the constructor has no effect on them.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WarningHeaderComposable implements Function2 {
    public final String $description;
    public final long $backgroundGradientColor1;
    public final long $backgroundGradientColor2;
    public final ComposableLambdaImpl $content;

    public WarningHeaderComposable(String p0, long p1, long p2, ComposableLambdaImpl p3, int changed) {
        this.$description = p0;
        this.$backgroundGradientColor1 = p1;
        this.$backgroundGradientColor2 = p2;
        this.$content = p3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(3505);
        ComposableLambdaImpl content = this.$content;
        WarningHeaderKt.WarningHeader($description, this.$backgroundGradientColor1, $backgroundGradientColor2, content, composer, changed);
        return Unit.INSTANCE;
    }
}
