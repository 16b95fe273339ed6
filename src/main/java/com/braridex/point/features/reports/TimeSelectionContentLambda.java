/*
 * Compose restart lambda for two time-selection composables, chosen by which constructor built it.
 * The `MutableState` constructor sets variant 0, which re-runs `TimeSelection` with that state,
 * the date and `onTimeSelected`. The `Function0` constructor sets variant 1, which re-runs
 * `TimePickerDialog` with the date, `onTimeSelected` and that callback. One `Object` field holds
 * whichever value was given and is cast back in `invoke`. Only the constructor sets the variant,
 * so the cast always matches the stored type.
 */
package com.braridex.point.features.reports;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TimeSelectionContentLambda implements Function2 {
    public final int variant;
    // Selection state (variant 0) or dismiss callback (variant 1)
    public final Object stateOrCallback;
    public final Date date;
    public final Function1 onTimeSelected;

    /**
     * The argument order differs between the constructors: the state comes first here, and the
     * callback comes last in the other.
     */
    public TimeSelectionContentLambda(MutableState stateOrCallback, Date date, Function1 onTimeSelected, int changed) {
        variant = 0;
        this.stateOrCallback = stateOrCallback;
        this.date = date;
        this.onTimeSelected = onTimeSelected;
    }

    public TimeSelectionContentLambda(Date date, Function1 onTimeSelected, Function0 stateOrCallback, int changed) {
        variant = 1;
        this.date = date;
        this.onTimeSelected = onTimeSelected;
        this.stateOrCallback = stateOrCallback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Composer composer = (Composer) first;
        switch (variant) {
            case 0:
                {
                    // 7 sets the three low bits (0b111), while the dialog branch starts from 1.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(7);
                    Date date = this.date;
                    Function1 onTimeSelected = this.onTimeSelected;
                    TimeSelectionScreenKt.TimeSelection((MutableState) stateOrCallback, date, onTimeSelected, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // The stored object is cast back to `Function0`, which matches what the second
                    // constructor stores.
                    TimeSelectionScreenKt.TimePickerDialog(this.date, this.onTimeSelected, (Function0) stateOrCallback, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
