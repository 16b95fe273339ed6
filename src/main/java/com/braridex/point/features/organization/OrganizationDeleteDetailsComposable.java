/*
 * Wraps DeleteOrganizationConfirmDialog as a Compose lambda of a Composer and an integer. It holds
 * the dialog's state, the organization label and the confirm callback, so the same values are
 * passed on every invocation. Both kind branches make the same call.
 */
package com.braridex.point.features.organization;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OrganizationDeleteDetailsComposable implements Function2 {
    // Selects which branch invoke() runs
    public final int kind;
    /**
     * Compose snapshot state handed to the dialog; writes to it from elsewhere cause the
     * composables that read it to recompose.
     */
    public final ParcelableSnapshotMutableState state;
    public final String organizationLabel;
    /**
     * Handed to the dialog unchanged; this class never calls it.
     */
    public final Function0 onConfirm;

    public OrganizationDeleteDetailsComposable(ParcelableSnapshotMutableState parcelableSnapshotMutableState, String str, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.state = parcelableSnapshotMutableState;
        this.organizationLabel = str;
        this.onConfirm = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                final Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The integer argument is unboxed but not forwarded, and the dialog always gets
                // changed flags of 1.
                OrganizationDeleteDetailsScreenKt.DeleteOrganizationConfirmDialog(this.state, this.organizationLabel, this.onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                final Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                OrganizationDeleteDetailsScreenKt.DeleteOrganizationConfirmDialog(this.state, this.organizationLabel, this.onConfirm, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
