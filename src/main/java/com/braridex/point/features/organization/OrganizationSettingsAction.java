/*
 * Gives the organization settings screen two callbacks picked by kind: kind 0 pops one entry off
 * its navigation stack, and any other kind opens the delete-details screen for the same
 * organization.
 */
package com.braridex.point.features.organization;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationSettingsAction implements Function0<Unit> {
    // Selects which action invoke() runs
    public final int kind;
    public final OrganizationSettingsScreen screen;

    public OrganizationSettingsAction(OrganizationSettingsScreen organizationSettingsScreen, int i) {
        this.kind = i;
        this.screen = organizationSettingsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // pop is given an explicit count of 1 here, while the other screens in this
                // package call pop() with no argument.
                this.screen.navigationStack.pop(1);
                return Unit.INSTANCE;
            default:
                OrganizationSettingsScreen organizationSettingsScreen = this.screen;
                String organizationId = organizationSettingsScreen.organizationId;
                NavigationStack navigationStack = organizationSettingsScreen.navigationStack;
                // The new screen receives the same stack it is pushed onto, together with this
                // screen's organization id.
                navigationStack.push(new OrganizationDeleteDetailsScreen(navigationStack, organizationId));
                return Unit.INSTANCE;
        }
    }
}
