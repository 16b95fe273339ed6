/*
 * Wraps a time-picker callback as a `Function0`. Calling it passes the captured `TimePickerState`
 * to `onTimeChanged`, and both `variant` branches do exactly this.
 */
package com.braridex.point.features.reports;

import androidx.compose.material3.TimePickerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimePickerStateCallback implements Function0 {
    public final int variant;
    public final Function1 onTimeChanged;
    public final TimePickerState state;

    public TimePickerStateCallback(Function1 onTimeChanged, TimePickerState state, int variant) {
        this.variant = variant;
        this.onTimeChanged = onTimeChanged;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The whole state object is passed, so the receiver reads the picker's current
                    // values when it is called.
                    this.onTimeChanged.invoke(state);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.onTimeChanged.invoke(state);
                    return Unit.INSTANCE;
                }
        }
    }
}
