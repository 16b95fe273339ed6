/*
 * Runs one of a fixed set of updates on a captured MutableState, picked by caseId at construction.
 * Most cases write a Boolean, either inverting the current value or setting true or false; some
 * set null or a fresh TextFieldValue, and two read from a TextFieldValue and return that instead
 * of Unit. The value the state holds must match what the chosen case casts it to.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateToggleAction implements Function0 {
    public final int caseId;
    /**
     * Shared with the composable that created this action, so writes here are seen by anything
     * reading the same state.
     */
    public final MutableState state;
    public BooleanStateToggleAction(MutableState state, int caseId) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int caseId = this.caseId;
        MutableState state = this.state;
        switch (caseId) {
            case 0:
                // Reads then writes; if the state holds null or a non-Boolean, the cast or the
                // unboxing throws. Example: false becomes true, true becomes false.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 2:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 4:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 6:
                // Clears the state; anything reading this state must accept null.
                state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                // Replaces the text field state with a newly built TextFieldValue rather than
                // editing the old one.
                state.setValue(new TextFieldValue(6, 0L, ""));
                return Unit.INSTANCE;
            case 9:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 19:
                // Returns a value read from the current TextFieldValue instead of Unit and leaves
                // the state unchanged.
                return ((TextFieldValue) state.getValue()).a.n;
            case 20:
                return ((TextFieldValue) state.getValue()).a.n;
            case 21:
                state.setValue(null);
                return Unit.INSTANCE;
            case 22:
                state.setValue(null);
                return Unit.INSTANCE;
            default:
                // Any caseId not listed above, including negatives, sets false.
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
