/*
 * Holds the title, colour and content slot of one NumberedRow call and replays it with the
 * Composer passed to invoke.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NumberedColumnLambda implements Function2 {
    public final String title;
    public final long color;
    /**
     * Composable slot forwarded by reference to NumberedRow.
     */
    public final ComposableLambdaImpl content;
    public final int changed;
    public NumberedColumnLambda(String title, long color, ComposableLambdaImpl content, int changed) {
        this.title = title;
        this.color = color;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        String title = this.title;
        long color = this.color;
        ComposableLambdaImpl content = this.content;
        // Flags come from the stored changed mask with its lowest bit set, run through
        // updateChangedFlags. Example: a stored changed of 0 enters as 1; 6 enters as 7.
        NumberedColumnKt.NumberedRow(title, color, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
