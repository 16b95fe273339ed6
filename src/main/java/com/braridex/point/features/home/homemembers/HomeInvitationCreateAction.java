/*
 * Turns taps on the home invitation screen into Function0 callbacks, with the int action choosing
 * the behaviour. Action 0 moves forward: it reads the role in the screen's selectedRole state and,
 * if one is set, pushes an email screen onto the screen's navigation stack. That email screen
 * carries the organization id, home id and role. Every other action only writes a role into
 * selectedRole, so a role must be picked before action 0 can navigate.
 */
package com.braridex.point.features.home.homemembers;

import com.braridex.point.datamodels.MemberRole;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeInvitationCreateAction implements Function0 {
    public final int action;
    public final HomeInvitationCreateScreen screen;

    public HomeInvitationCreateAction(HomeInvitationCreateScreen homeInvitationCreateScreen, int id) {
        this.action = id;
        this.screen = homeInvitationCreateScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0 -> {
                HomeInvitationCreateScreen screen = this.screen;
                MemberRole selected_role = (MemberRole) screen.selectedRole.getValue();

                // With no role chosen yet the tap does nothing and no screen is pushed.
                if (selected_role != null) {
                    String organization_id = screen.organizationId;
                    String home_id = screen.homeId;
                    NavigationStack navigation_stack = screen.navigationStack;

                    navigation_stack.push(new HomeInvitationEmailScreen(navigation_stack, organization_id, home_id, selected_role));
                }
            }
            case 1 -> this.screen.selectedRole.setValue(MemberRole.ADMIN);
            case 2 -> this.screen.selectedRole.setValue(MemberRole.MEMBER);
            case 3 -> this.screen.selectedRole.setValue(MemberRole.RESPONDER);
            // Any action other than 0 to 3, for example 4 or -1, selects OPERATOR.
            default -> this.screen.selectedRole.setValue(MemberRole.OPERATOR);
        }

        return Unit.INSTANCE;
    }
}
