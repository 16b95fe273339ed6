/*
 * Opens the role picker for a home member as a Function0 callback. When invoked it checks canEdit,
 * then the screen's current member, then that member's role. Only when all three pass does it
 * write a new dialog model into the screen's roleSelection state. Any failed check leaves
 * roleSelection as it was, and the call still returns Unit.
 */
package com.braridex.point.features.home.homemembers;

import com.braridex.point.datamodels.MemberRole;
import com.braridex.point.datamodels.OrganizationMember;
import com.braridex.point.datamodels.OrganizationMemberType;
import com.braridex.point.features.organization.members.OrganizationRoleSelectionDialogModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeMemberRoleDialogAction implements Function0 {
    /**
     * Fixed at construction, so a callback built with false does nothing for as long as it exists.
     */
    public final boolean canEdit;
    public final HomeMemberDetailsScreen screen;

    public HomeMemberRoleDialogAction(boolean canEdit, HomeMemberDetailsScreen homeMemberDetailsScreen) {
        this.canEdit = canEdit;
        this.screen = homeMemberDetailsScreen;
    }

    @Override
    public final Object invoke() {
        boolean canEdit = this.canEdit;
        HomeMemberDetailsScreen screen = this.screen;
        if (canEdit) {
            OrganizationMember selectedMember = screen.getCurrentMember();
            if (selectedMember != null) {
                MemberRole role = selectedMember.getRole();
                if (role != null) {
                    // The dialog starts on the member's current role, and a pick is routed to the
                    // screen's updateMemberRole.
                    screen.roleSelection.setValue(new OrganizationRoleSelectionDialogModel(role, OrganizationMemberType.HOME, screen::updateMemberRole));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
