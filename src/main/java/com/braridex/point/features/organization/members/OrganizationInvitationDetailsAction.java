/*
 * Provides the invitation details screen's callbacks picked by kind: kind 0 pops its navigation
 * stack, and any other kind sets the screen's dialog state to the delete-invitation confirmation.
 */
package com.braridex.point.features.organization.members;

import com.braridex.point.features.organization.OrganizationDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationInvitationDetailsAction implements Function0 {
    // Selects which action invoke() runs
    public final int kind;
    public final OrganizationInvitationDetailsScreen screen;

    public OrganizationInvitationDetailsAction(OrganizationInvitationDetailsScreen organizationInvitationDetailsScreen, int i) {
        this.kind = i;
        this.screen = organizationInvitationDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                // Only the dialog state changes; this call does not delete the invitation.
                this.screen.errorDialog.setValue(OrganizationDialog.DeleteInvitationConfirmation.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
