/*
 * Resets a Compose snapshot state to null on invoke and returns Unit. The two variant branches are
 * identical, so the variant has no effect on the result.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final int variant;
    /**
     * Compose observers reading this state see the null on their next recomposition.
     */
    public final ParcelableSnapshotMutableState state;

    public ClearStateAction(ParcelableSnapshotMutableState parcelableSnapshotMutableState, int i) {
        this.variant = i;
        this.state = parcelableSnapshotMutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
