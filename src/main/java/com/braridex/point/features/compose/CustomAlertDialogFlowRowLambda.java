/*
 * Captures a width, a height and a content lambda for CustomAlertDialogFlowRow, and replays that
 * call with the supplied Composer on each invoke.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomAlertDialogFlowRowLambda implements Function2 {
    public final float width;
    public final float height;
    public final ComposableLambdaImpl content;


    public CustomAlertDialogFlowRowLambda(float width,
                                   float height,
                                   ComposableLambdaImpl content,
                                   int unusedFlags) {
        this.width = width;
        this.height = height;
        this.content = content;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed word comes from the fixed constant 439, not from any stored or incoming
        // flags. Every invoke therefore passes the same value, however the object was built.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(439);
        ComposableLambdaImpl content = this.content;
        CustomAlertDialogFlowRowKt.CustomAlertDialogFlowRow(
                this.width,
                this.height,
                content,
                composer,
                changedFlags);
        return Unit.INSTANCE;
    }
}
