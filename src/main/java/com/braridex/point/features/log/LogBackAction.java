/*
 * Function0 that goes back one step from a log screen by popping one entry off that screen's
 * navigation stack.
 */
package com.braridex.point.features.log;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LogBackAction implements Function0 {
    /**
     * A kind of 0 means destination is a LogEventDetailScreen, and any other value a LogScreen; a
     * mismatched pair throws ClassCastException when invoked.
     */
    public final int kind;
    public final Destination destination;

    public LogBackAction(Destination destination, int i) {
        this.kind = i;
        this.destination = destination;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Destination destination = this.destination;
        switch (this.kind) {
            case 0:
                ((LogEventDetailScreen) destination).navigationStack.pop(1);
                return unit;
            default:
                ((LogScreen) destination).navigationStack.pop(1);
                return unit;
        }
    }
}
