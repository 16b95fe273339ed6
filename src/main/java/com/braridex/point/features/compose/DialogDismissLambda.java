/*
 * Clears a shared MutableState to null and then reports the SimpleDialog it was built with to an
 * optional result callback. Clearing comes before the callback in every branch, so the callback
 * runs after the state already holds null.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.MutableState;

import com.braridex.point.utils.SimpleDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogDismissLambda implements Function0 {

    public final MutableState dialogState;
    public final int lambdaId;
    /**
     * May be null for every lambdaId except 1. Id 1 invokes it without a check, so a null there
     * throws NullPointerException after the state has already been cleared.
     */
    public final Function1 onResult;
    /**
     * Passed as the single argument to onResult and not read anywhere else.
     */
    public final SimpleDialog dialog;

    public DialogDismissLambda(MutableState dialogState, Function1 onResult, SimpleDialog dialog, int lambdaId) {
        this.lambdaId = lambdaId;
        this.dialogState = dialogState;
        this.onResult = onResult;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Function1 callback;
        Unit unit = Unit.INSTANCE;
        int id = this.lambdaId;
        SimpleDialog dialog = this.dialog;
        MutableState dialogState = this.dialogState;
        switch (id) {
            case 0:
                dialogState.setValue(null);
                callback = this.onResult;
                if (callback != null) {
                    callback.invoke(dialog);
                }
                return unit;
            case 1:
                dialogState.setValue(null);
                this.onResult.invoke(dialog);
                return unit;
            case 2:
                dialogState.setValue(null);
                callback = this.onResult;
                if (callback != null) {
                    callback.invoke(dialog);
                }
                return unit;
            default:
                dialogState.setValue(null);
                callback = this.onResult;
                if (callback != null) {
                    callback.invoke(dialog);
                }
                return unit;
        }
    }
}
