/*
 * Three actions on the orphan screen, chosen by variant. Variant 0 clears the user session, 1
 * starts creating an organization at the name screen, and any other value opens the pending
 * invitations list.
 */
package com.braridex.point.features.organization.onboarding;

import com.braridex.point.features.compose.navigation.NavigationStack;

import com.braridex.point.managers.UserSessionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationOrphanAction implements Function0 {
    public final int variant;

    public final OrganizationOrphanScreen screen;

    public OrganizationOrphanAction(OrganizationOrphanScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                UserSessionManager.Companion.getInstance().clearSession();
                return Unit.INSTANCE;
            case 1: {
                // The fixed Orphan flow type is used here instead of the screen's own flowType, so
                // creation from this screen runs the orphan path whatever flowType holds.
                OrganizationOnboardingFlowType.Orphan flowType = OrganizationOnboardingFlowType.Orphan.INSTANCE;
                NavigationStack stack = this.screen.navigationStack;
                stack.push(new OrganizationOnboardingNameScreen(stack, flowType));
                return Unit.INSTANCE;
            }
            default: {
                OrganizationOnboardingFlowType flowType = this.screen.flowType;
                NavigationStack stack = this.screen.navigationStack;
                // Unlike variant 1, the list screen gets the screen's own flowType, which decides
                // how OrganizationOnboardingCallback later leaves that list.
                stack.push(new OrganizationPendingInvitationsListScreen(stack, flowType, null));
                return Unit.INSTANCE;
            }
        }
    }
}
