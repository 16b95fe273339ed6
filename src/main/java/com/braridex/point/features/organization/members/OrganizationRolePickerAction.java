/*
 * Drives the invitation role picker. Kinds 1 to 3 and the default each store a fixed role in the
 * screen's selectedRole state, and kind 0 moves on to the email step with whatever role is stored.
 * Kind 1 picks ADMIN, 2 MEMBER and 3 RESPONDER; every other kind except 0, negatives included,
 * picks OPERATOR.
 */
package com.braridex.point.features.organization.members;

import com.braridex.point.datamodels.MemberRole;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationRolePickerAction implements Function0 {
    // 0: continue with the selected role, otherwise select a role
    public final int kind;
    public final OrganizationInvitationRolePickerScreen screen;

    public OrganizationRolePickerAction(OrganizationInvitationRolePickerScreen organizationInvitationRolePickerScreen, int i) {
        this.kind = i;
        this.screen = organizationInvitationRolePickerScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OrganizationInvitationRolePickerScreen organizationInvitationRolePickerScreen = this.screen;
                MemberRole selectedRole = (MemberRole) organizationInvitationRolePickerScreen.selectedRole.getValue();
                // With null stored, continuing does nothing. Once a role is stored, say MEMBER
                // after a kind 2 call, it goes to the email screen together with the organization
                // id.
                if (selectedRole != null) {
                    NavigationStack navigationStack = organizationInvitationRolePickerScreen.stack;
                    String organizationId = organizationInvitationRolePickerScreen.organizationId;
                    navigationStack.push(new OrganizationInvitationEmailScreen(navigationStack, organizationId, selectedRole));
                }
                return Unit.INSTANCE;
            case 1:
                // Choosing a role only writes the state; a separate kind 0 call is needed to move
                // on.
                this.screen.selectedRole.setValue(MemberRole.ADMIN);
                return Unit.INSTANCE;
            case 2:
                this.screen.selectedRole.setValue(MemberRole.MEMBER);
                return Unit.INSTANCE;
            case 3:
                this.screen.selectedRole.setValue(MemberRole.RESPONDER);
                return Unit.INSTANCE;
            default:
                this.screen.selectedRole.setValue(MemberRole.OPERATOR);
                return Unit.INSTANCE;
        }
    }
}
