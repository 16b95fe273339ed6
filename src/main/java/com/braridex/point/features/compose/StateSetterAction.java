/*
 * Zero-argument action that writes a fixed value into one captured snapshot state: kinds 0 to 2
 * write null, kind 4 writes TRUE, and kind 3, kind 5 and any other kind write FALSE.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int kind;

    public final ParcelableSnapshotMutableState state;

    /**
     * The state comes first and kind second; the state must accept both null and Boolean values,
     * depending on kind.
     */
    public StateSetterAction(ParcelableSnapshotMutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0, 1 and 2 all clear the state to null.
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Only kind 4 sets TRUE; every other non-null write in this class is FALSE.
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Reached by kind 6 and any other value outside 0 to 5, including negatives.
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
