/*
 * Repeats one of two composable calls with captured arguments. Ids 0 and 1 call
 * SimpleAlertDialogKt.simpleAlertDialog, and the ScrollState constructor, which fixes lambdaId at
 * 2, calls InputLayoutWithFloatingActionKt.InputLayoutWithFloatingAction. The fields are typed
 * loosely so both constructors can share them, and each branch casts them back to the types its
 * callee expects. Branches 0 and 1 make the same call with the same arguments.
 */
package com.braridex.point.features.compose;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.unit.Dp;

import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingActionKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogLayoutLambda implements Function2 {

    /**
     * Holds a Function1 for the dialog branches and a Dp for the layout branch. It is read only
     * through casts in invoke.
     */
    public final Object value;
    // Selects which composable this lambda forwards to.
    public final int lambdaId;
    public final int changed;
    public final int defaults;
    /**
     * A MutableState for ids 0 and 1 and a ScrollState for id 2. The first constructor expects 0
     * or 1; with any other id, the default branch casts a MutableState to ScrollState and throws
     * ClassCastException.
     */
    public final Object state;
    /**
     * A Function1 for the dialog branches and a ComposableLambdaImpl for the layout branch, as is
     * content.
     */
    public final Function action;
    public final Function content;
    /**
     * Passed through unchanged as the long argument of whichever callee runs.
     */
    public final long longValue;

    public DialogLayoutLambda(MutableState mutableState, Function1 onValue, long longValue, Function1 action, Function1 content, int changed, int defaults, int lambdaId) {
        this.lambdaId = lambdaId;
        this.state = mutableState;
        this.value = onValue;
        this.longValue = longValue;
        this.action = action;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    public DialogLayoutLambda(ScrollState scrollState, long longValue, Dp dp, ComposableLambdaImpl action, ComposableLambdaImpl content, int changed, int defaults) {
        this.lambdaId = 2;
        this.state = scrollState;
        this.longValue = longValue;
        this.defaults = defaults;
        this.action = action;
        this.content = content;
        this.changed = changed;
        this.value = dp;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int defaults = this.defaults;
        switch (this.lambdaId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                // A stored changed mask of 2 becomes 3 here before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SimpleAlertDialogKt.simpleAlertDialog((MutableState) this.state, (Function1) this.value, this.longValue, (Function1) this.action, (Function1) this.content, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 action = (Function1) this.action;
                Function1 content = (Function1) this.content;
                SimpleAlertDialogKt.simpleAlertDialog((MutableState) this.state, (Function1) this.value, this.longValue, action, content, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
            // Reached for id 2 and for any id other than 0 or 1.
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) flagsArg).intValue();
                Object scrollState = this.state;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                InputLayoutWithFloatingActionKt.InputLayoutWithFloatingAction((ScrollState) scrollState, this.longValue, (Dp) this.value, (ComposableLambdaImpl) this.action, (ComposableLambdaImpl) this.content, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
