/*
 * Wraps a zero-argument callback so it can be handed on as a Function0 that returns Unit. Invoking
 * it runs the wrapped callback once, and lambdaId only decides whether a null callback is
 * tolerated.
 */
package com.braridex.point.features.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvokerLambda implements Function0 {

    public final Function0 callback;
    /**
     * Ids 5, 7, 8 and 9 skip a null callback. Every other id, including any outside 0 to 12,
     * invokes it directly and throws NullPointerException on null.
     */
    public final int lambdaId;

    public CallbackInvokerLambda(Function0 callback, int lambdaId) {
        this.lambdaId = lambdaId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int id = this.lambdaId;
        Unit unit = Unit.INSTANCE;
        Function0 callback = this.callback;
        switch (id) {
            case 0:
                callback.invoke();
                return unit;
            case 1:
                callback.invoke();
                return unit;
            case 2:
                callback.invoke();
                return unit;
            case 3:
                callback.invoke();
                return unit;
            case 4:
                callback.invoke();
                return unit;
            // This is a null-checked branch, so a null callback simply returns Unit.
            case 5:
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            case 6:
                callback.invoke();
                return unit;
            case 7:
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            case 8:
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            case 9:
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            case 10:
                callback.invoke();
                return unit;
            case 11:
                callback.invoke();
                return unit;
            case 12:
                callback.invoke();
                return unit;
            // Ids above 12 or below 0 fall here and behave like the unguarded cases.
            default:
                callback.invoke();
                return unit;
        }
    }
}
