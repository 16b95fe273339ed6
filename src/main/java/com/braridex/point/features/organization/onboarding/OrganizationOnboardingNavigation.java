/*
 * Four no-argument actions whose target type depends on variant. Variant 0 dismisses a full-screen
 * dialog presenter, 1 moves from the create intro screen to the name screen, and 2 pops the name
 * screen. Any other value clears the user session through the UserSessionManager singleton.
 */
package com.braridex.point.features.organization.onboarding;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;

import com.braridex.point.managers.UserSessionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationOnboardingNavigation implements Function0 {
    public final int variant;

    public final Object target;

    public OrganizationOnboardingNavigation(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((FullscreenDialogPresenter) this.target).dismiss();
                return Unit.INSTANCE;
            case 1: {
                OrganizationCreateIntroScreen screen = (OrganizationCreateIntroScreen) this.target;
                OrganizationOnboardingFlowType flowType = screen.flowType;
                NavigationStack stack = screen.navigationStack;
                // The flow type is carried forward unchanged, so the name screen continues the
                // same onboarding path.
                stack.push(new OrganizationOnboardingNameScreen(stack, flowType));
                return Unit.INSTANCE;
            }
            case 2:
                ((OrganizationOnboardingNameScreen) this.target).navigationStack.pop(1);
                return Unit.INSTANCE;
            default:
                // target is not read in this branch, so any object, null included, may be passed
                // for this variant.
                UserSessionManager.Companion.getInstance().clearSession();
                return Unit.INSTANCE;
        }
    }
}
