/*
 * Supplies the delete-organization screen's callbacks as one function picked by kind: kinds 0 and
 * 1 pop the screen's navigation stack, and any other kind, negatives included, sets
 * isConfirmVisible to true.
 */
package com.braridex.point.features.organization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationDeleteDetailsAction implements Function0 {
    // Selects which action invoke() runs
    public final int kind;
    public final OrganizationDeleteDetailsScreen screen;

    public OrganizationDeleteDetailsAction(OrganizationDeleteDetailsScreen organizationDeleteDetailsScreen, int i) {
        this.kind = i;
        this.screen = organizationDeleteDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                // Only the visibility state changes here; this call deletes nothing.
                this.screen.isConfirmVisible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
