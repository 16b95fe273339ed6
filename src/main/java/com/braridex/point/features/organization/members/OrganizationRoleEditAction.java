/*
 * Opens the role selection dialog for an invitation (kind 0) or for an existing member (any other
 * kind). Each path does something only when role editing is enabled and it finds a current
 * invitation, or a member with a role. In that case it writes a new
 * OrganizationRoleSelectionDialogModel into that screen's dialog state, holding the current role,
 * a member type and a callback bound to the screen's onUpdateRole.
 */
package com.braridex.point.features.organization.members;

import com.braridex.point.datamodels.MemberRole;
import com.braridex.point.datamodels.OrganizationMember;
import com.braridex.point.datamodels.OrganizationMemberType;
import com.braridex.point.datamodels.organization.OrganizationInvitation;
import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationRoleEditAction implements Function0 {
    // 0: invitation details screen, otherwise member details screen
    public final int kind;
    /**
     * Checked first; when it is false, invoke() leaves all state untouched.
     */
    public final boolean isRoleEditEnabled;
    /**
     * Must be an OrganizationInvitationDetailsScreen for kind 0 and an
     * OrganizationMemberDetailsScreen otherwise, since invoke() casts it by kind.
     */
    public final Destination destination;

    public OrganizationRoleEditAction(boolean z, Destination destination, int i) {
        this.kind = i;
        this.isRoleEditEnabled = z;
        this.destination = destination;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.isRoleEditEnabled) {
                    OrganizationInvitationDetailsScreen organizationInvitationDetailsScreen = (OrganizationInvitationDetailsScreen) this.destination;
                    OrganizationInvitation invitation = organizationInvitationDetailsScreen.getInvitation();
                    if (invitation != null) {
                        // The dialog model starts from the invitation's own role and type and
                        // carries a function reference to this screen's onUpdateRole, which takes
                        // a MemberRole and a Continuation.
                        organizationInvitationDetailsScreen.selectedRole.setValue(new OrganizationRoleSelectionDialogModel(invitation.getRole(), invitation.getType(), new OrganizationInvitationDetailsScreen$Content$3$1$1$4$1$1$1(2, organizationInvitationDetailsScreen, OrganizationInvitationDetailsScreen.class, "onUpdateRole", "onUpdateRole(Lcom/braridex/point/datamodels/MemberRole;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)));
                    }
                }
                return Unit.INSTANCE;
            default:
                if (this.isRoleEditEnabled) {
                    OrganizationMemberDetailsScreen organizationMemberDetailsScreen = (OrganizationMemberDetailsScreen) this.destination;
                    OrganizationMember organizationMember = organizationMemberDetailsScreen.currentMember();
                    if (organizationMember != null) {
                        // A missing member, or a member without a role, gets no dialog.
                        MemberRole role = organizationMember.getRole();
                        if (role != null) {
                            // Members always use type ORGANIZATION, whereas invitations supply
                            // their own type.
                            organizationMemberDetailsScreen.roleDialogState.setValue(new OrganizationRoleSelectionDialogModel(role, OrganizationMemberType.ORGANIZATION, new OrganizationMemberDetailsScreen$Content$3$1$1$2$1$1$1(2, organizationMemberDetailsScreen, OrganizationMemberDetailsScreen.class, "onUpdateRole", "onUpdateRole(Lcom/braridex/point/datamodels/MemberRole;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)));
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
