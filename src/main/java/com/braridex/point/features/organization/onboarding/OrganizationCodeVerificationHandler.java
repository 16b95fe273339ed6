/*
 * Three no-argument actions on the code verification screen, chosen by variant. Variant 0 pops the
 * screen off its navigation stack, 1 pushes the join success screen, and any other value resets
 * the entered code. The second constructor sets variant to 1 and keeps no reference to the scope
 * it is given.
 */
package com.braridex.point.features.organization.onboarding;

import com.braridex.point.features.compose.navigation.NavigationStack;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.internal.ContextScope;

public final class OrganizationCodeVerificationHandler implements Function0 {
    public final int variant;

    public final OrganizationCodeVerificationScreen screen;

    public OrganizationCodeVerificationHandler(OrganizationCodeVerificationScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    public OrganizationCodeVerificationHandler(OrganizationCodeVerificationScreen screen, ContextScope scope) {
        this.variant = 1;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1: {
                OrganizationCodeVerificationScreen screen = this.screen;
                String organizationName = screen.organizationName;
                // A missing organization name becomes the empty string, so the success screen gets
                // a non-null name: null gives "", while any other name passes through unchanged.
                String nameOrEmpty = organizationName == null ? "" : organizationName;
                NavigationStack stack = screen.navigationStack;
                // The success screen is pushed onto the same stack, leaving the verification
                // screen below it.
                stack.push(new OrganizationOnboardingJoinSuccessScreen(stack, screen.organizationId, nameOrEmpty));
                return Unit.INSTANCE;
            }
            default: {
                // Reset the six code digits
                ArrayList digits = new ArrayList(6);
                // The list is filled to its six entries before setValue, so digits never holds a
                // partly built list.
                for (int i = 0; i < 6; i++) {
                    digits.add("");
                }
                this.screen.digits.setValue(digits);
                return Unit.INSTANCE;
            }
        }
    }
}
