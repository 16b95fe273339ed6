/*
 * Collects four callbacks of the organization members feature behind kind, and host and target
 * hold different types for each kind. Kinds 0 and 1 launch suspending work in the host scope:
 * creating an invitation from the email field's text, or refreshing the member list. Kind 2 opens
 * invitation details and any other kind opens member details, each by pushing a screen onto the
 * members screen's navigation stack. Nothing checks kind against the objects given, so a mismatch
 * fails with a ClassCastException inside invoke().
 */
package com.braridex.point.features.organization.members;

import com.braridex.point.datamodels.MemberRole;
import com.braridex.point.datamodels.Organization;
import com.braridex.point.datamodels.OrganizationMember;
import com.braridex.point.datamodels.organization.OrganizationInvitation;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class OrganizationMemberNavigationAction implements Function0 {
    // Selects which action invoke() runs
    public final int kind;
    // Coroutine scope for kinds 0 and 1, members screen otherwise
    public final Object host;
    // Screen for kinds 0 and 1, invitation or member otherwise
    public final Object target;

    public OrganizationMemberNavigationAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.host = obj;
        this.target = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The email text is read inside the coroutine body, so it is the field's value
                // when the coroutine runs, which may differ from its value at the tap.
                OrganizationInvitationEmailScreen organizationInvitationEmailScreen = (OrganizationInvitationEmailScreen) this.target;
                // Launches the email screen's create in the host scope and returns without waiting
                // for it.
                BuildersKt.launch((CoroutineScope) this.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> organizationInvitationEmailScreen.createInvitation(organizationInvitationEmailScreen.getEmailState().getValue().getText(), continuation));
                return Unit.INSTANCE;
            case 1:
                OrganizationMembersScreen organizationMembersScreen = (OrganizationMembersScreen) this.target;
                // As with kind 0, invoke() returns before refreshMembers finishes.
                BuildersKt.launch((CoroutineScope) this.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> organizationMembersScreen.refreshMembers(continuation));
                return Unit.INSTANCE;
            case 2:
                OrganizationMembersScreen organizationMembersScreen2 = (OrganizationMembersScreen) this.host;
                // Invitation details need the user's role in the organization. If no organization
                // is found or the role is null, the tap does nothing; otherwise that role goes to
                // the new screen with the invitation id.
                Organization findOrganization = organizationMembersScreen2.findOrganization();
                if (findOrganization != null) {
                    MemberRole userRole = findOrganization.getUserRole();
                    if (userRole != null) {
                        String id2 = ((OrganizationInvitation) this.target).getId();
                        NavigationStack navigationStack = organizationMembersScreen2.navigationStack;
                        navigationStack.push(new OrganizationInvitationDetailsScreen(navigationStack, id2, userRole));
                    }
                }
                return Unit.INSTANCE;
            default:
                OrganizationMembersScreen organizationMembersScreen3 = (OrganizationMembersScreen) this.host;
                // Unlike kind 2, no organization lookup happens here; the member id and the
                // screen's organization id go straight into the new screen.
                String memberKey = ((OrganizationMember) this.target).getMemberId();
                String organizationId = organizationMembersScreen3.organizationId;
                NavigationStack navigationStack2 = organizationMembersScreen3.navigationStack;
                navigationStack2.push(new OrganizationMemberDetailsScreen(navigationStack2, organizationId, memberKey));
                return Unit.INSTANCE;
        }
    }
}
