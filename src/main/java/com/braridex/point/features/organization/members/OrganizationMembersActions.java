/*
 * Two click actions for the organization members screen, chosen by variant. Variant 0 closes the
 * screen; any other value opens the invitation role picker in a full-screen dialog. The screen
 * supplies the showActions flag, its navigation stack and the organization id, and the presenter
 * supplies dismiss and show.
 */
package com.braridex.point.features.organization.members;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationMembersActions implements Function0 {
    public final int variant;

    public final OrganizationMembersScreen screen;

    public final FullscreenDialogPresenter presenter;

    public OrganizationMembersActions(OrganizationMembersScreen screen, FullscreenDialogPresenter presenter, int variant) {
        this.variant = variant;
        this.screen = screen;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Dismiss the dialog when shown in one, otherwise pop the screen
                if (this.screen.showActions) {
                    this.presenter.dismiss();
                } else {
                    this.screen.navigationStack.pop(1);
                }
                return Unit.INSTANCE;
            default: {
                // A new stack is built and seeded with the picker, and the picker receives that
                // same stack before show gets it. The screen's own navigationStack is left
                // untouched.
                NavigationStack stack = new NavigationStack();
                stack.push(new OrganizationInvitationRolePickerScreen(stack, this.screen.organizationId));
                this.presenter.show(stack, null);
                return Unit.INSTANCE;
            }
        }
    }
}
