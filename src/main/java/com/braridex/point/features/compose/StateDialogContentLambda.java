/*
 * Compose restart callback that passes one captured ParcelableSnapshotMutableState to a dialog
 * composable picked by kind: kinds 0 and 1 call EditTextDialog, kind 2 calls
 * BottomSheetDialogContainer, and any other kind calls FullscreenDialog.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.BottomSheetDialogKt;
import com.braridex.point.features.compose.navigation.FullscreenDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateDialogContentLambda implements Function2 {
    public final int kind;

    /**
     * Every branch passes this same state object, so kind only chooses which container renders it.
     */
    public final ParcelableSnapshotMutableState state;

    public StateDialogContentLambda(ParcelableSnapshotMutableState state, int ignored, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        switch (kind) {
            // Kinds 0 and 1 run the same call with the same flag word, so which of the two is used
            // makes no difference to the output.
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ModalTextEditDialogKt.EditTextDialog(this.state, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ModalTextEditDialogKt.EditTextDialog(this.state, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // The state is passed as is; this class does not read or write it.
                BottomSheetDialogKt.BottomSheetDialogContainer(this.state, composer, changed);
                return Unit.INSTANCE;
            }
            // Reached by kind 3 and by any value outside 0 to 2, including negatives.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                FullscreenDialogKt.FullscreenDialog(this.state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
