/*
 * Selection and back actions for the onboarding role type step. Variants 0 to 5 each store one
 * OrganizationRoleType in the screen's selectedRoleType state; for example, 3 stores CITY_MANAGER.
 * Any other value pops the screen from its navigation stack.
 */
package com.braridex.point.features.organization.onboarding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationRoleTypeAction implements Function0 {
    public final int variant;

    public final OrganizationRoleTypeScreen screen;

    public OrganizationRoleTypeAction(OrganizationRoleTypeScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.screen.selectedRoleType.setValue(OrganizationRoleType.HOST_OWNER);
                return Unit.INSTANCE;
            case 1:
                this.screen.selectedRoleType.setValue(OrganizationRoleType.CEO_VP);
                return Unit.INSTANCE;
            case 2:
                this.screen.selectedRoleType.setValue(OrganizationRoleType.REGIONAL_MANAGER);
                return Unit.INSTANCE;
            case 3:
                this.screen.selectedRoleType.setValue(OrganizationRoleType.CITY_MANAGER);
                return Unit.INSTANCE;
            case 4:
                this.screen.selectedRoleType.setValue(OrganizationRoleType.GUEST_COMMUNICATIONS_FRONTDESK);
                return Unit.INSTANCE;
            case 5:
                // Variant 5 is the last selection variant; every higher value, and any negative
                // one, goes back instead.
                this.screen.selectedRoleType.setValue(OrganizationRoleType.OTHER);
                return Unit.INSTANCE;
            default:
                // Going back leaves selectedRoleType as it was.
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
        }
    }
}
