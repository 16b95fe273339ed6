/*
 * Function0 that opens the sign-up or sign-in screen from the intro screen. Each call reads the
 * intro screen's current invitation details and pushes the chosen screen onto the intro screen's
 * own navigation stack. The new screen is built with that same stack instance, so it can navigate
 * further on it.
 */
package com.braridex.point.features.intro;

import com.braridex.point.datamodels.organization.OrganizationInvitationDetails;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntroNavigationAction implements Function0 {
    // 0 opens sign-up, anything else opens sign-in
    public final int kind;
    public final IntroScreen screen;

    public IntroNavigationAction(IntroScreen introScreen, int i) {
        this.kind = i;
        this.screen = introScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        IntroScreen introScreen = this.screen;
        switch (this.kind) {
            case 0:
                // The details are read at click time, not at construction, so the pushed screen
                // gets whatever value is current then; a null value is handed on as null.
                OrganizationInvitationDetails organizationInvitationDetails = (OrganizationInvitationDetails) introScreen.invitationDetails.getValue();
                NavigationStack navigationStack = introScreen.navigationStack;
                navigationStack.push(new SignUpScreen(navigationStack, organizationInvitationDetails));
                return unit;
            default:
                OrganizationInvitationDetails organizationInvitationDetails2 = (OrganizationInvitationDetails) introScreen.invitationDetails.getValue();
                NavigationStack navigationStack2 = introScreen.navigationStack;
                navigationStack2.push(new SignInScreen(navigationStack2, organizationInvitationDetails2));
                return unit;
        }
    }
}
