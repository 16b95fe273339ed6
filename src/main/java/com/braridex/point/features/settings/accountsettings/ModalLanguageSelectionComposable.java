/*
 * Re-runs ModalLanguageSelectionDialog as a Function2 of Composer and Integer, using the captured
 * state and flag. Both variant branches make the same call, so the variant does not change the
 * result.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModalLanguageSelectionComposable implements Function2 {
    public final int variant;
    /**
     * The same state instance goes to the dialog on every call, so a selection the dialog writes
     * there is visible to whoever holds it.
     */
    public final ParcelableSnapshotMutableState state;
    public final boolean flag;

    /**
     * The third int argument is ignored; only the fourth sets the variant.
     */
    public ModalLanguageSelectionComposable(ParcelableSnapshotMutableState parcelableSnapshotMutableState, boolean z, int i, int i2) {
        this.variant = i2;
        this.state = parcelableSnapshotMutableState;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        ParcelableSnapshotMutableState parcelableSnapshotMutableState = this.state;
        boolean z = this.flag;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The Integer argument is only checked for null. The dialog gets a fixed changed
                // mask from updateChangedFlags(1).
                ModalLanguageSelectionDialogKt.ModalLanguageSelectionDialog(parcelableSnapshotMutableState, z, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ModalLanguageSelectionDialogKt.ModalLanguageSelectionDialog(parcelableSnapshotMutableState, z, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
