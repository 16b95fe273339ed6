/*
 * A composable content lambda that re-renders PendingInvitations with the captured invitation
 * list, selected invitation state and lazy list state. Passing the same LazyListState on each call
 * keeps the list's scroll position across re-renders.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrganizationPendingInvitationsListContent implements Function2 {
    public final List invitations;

    public final ParcelableSnapshotMutableState selectedInvitation;

    public final LazyListState listState;

    public OrganizationPendingInvitationsListContent(List invitations, ParcelableSnapshotMutableState selectedInvitation,
            LazyListState listState, int changed) {
        this.invitations = invitations;
        this.selectedInvitation = selectedInvitation;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((Integer) object2).intValue();
        // The changed mask is built from the constant 1, and the Composer is cast from the first
        // argument.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        List list = this.invitations;
        LazyListState lazyListState = this.listState;
        OrganizationOnboardingPendingInvitationsListScreenKt.PendingInvitations(list, this.selectedInvitation, lazyListState, (Composer) object, changedFlags);
        return Unit.INSTANCE;
    }
}
