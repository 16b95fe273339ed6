/*
 * Stores a title and a click handler, and on invoke renders them as
 * StandardRowsKt.ClickableTitleRow when lambdaId is 0 and as StandardRowsKt.ClickableRow for any
 * other id. The changed constructor argument is not kept, so both branches pass
 * updateChangedFlags(1).
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardRowLambda implements Function2 {

    public final String title;
    public final int lambdaId;
    public final Function0 onClick;

    /**
     * Neither field is checked for null here, and both reach the row composable as given.
     */
    public StandardRowLambda(String title, Function0 onClick, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.title = title;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        switch (this.lambdaId) {
            case 0:
                StandardRowsKt.ClickableTitleRow(this.title, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                StandardRowsKt.ClickableRow(this.title, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
