/*
 * Steps an integer by one and reports the new value through onValueChange, never crossing a bound.
 * Id 0 decrements toward limit as a minimum, and any other id increments toward limit as a
 * maximum.
 */
package com.braridex.point.features.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StepperLambda implements Function0 {

    public final Function1 onValueChange;
    public final int lambdaId;
    public final int current;
    public final int limit;

    public StepperLambda(int current, int limit, Function1 onValueChange, int lambdaId) {
        this.lambdaId = lambdaId;
        this.current = current;
        this.limit = limit;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                int minimum = this.limit;
                int value = this.current;
                // With current 3 and limit 3 nothing is sent, while current 5 reports 4. The
                // values are captured, so repeated calls on one instance send the same result.
                if (value > minimum) {
                    this.onValueChange.invoke(Integer.valueOf(value - 1));
                }
                return Unit.INSTANCE;
            default:
                int maximum = this.limit;
                int currentValue = this.current;
                if (currentValue < maximum) {
                    this.onValueChange.invoke(Integer.valueOf(currentValue + 1));
                }
                return Unit.INSTANCE;
        }
    }
}
