/*
 * Function0 for the sign-in screen's two navigation actions: popping one entry off its stack to go
 * back, or pushing a password reset screen.
 */
package com.braridex.point.features.intro;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SignInScreenAction implements Function0<Unit> {
    // 0 goes back, anything else opens password reset
    public final int kind;
    public final SignInScreen screen;

    public SignInScreenAction(SignInScreen signInScreen, int i) {
        this.kind = i;
        this.screen = signInScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        SignInScreen signInScreen = this.screen;
        switch (this.kind) {
            case 0:
                // Removes a single entry, so what shows next is whatever sat below the sign-in
                // screen.
                signInScreen.navigationStack.pop(1);
                return unit;
            default:
                NavigationStack navigationStack = signInScreen.navigationStack;
                // The reset screen is built with the same stack it is pushed onto.
                navigationStack.push(new ResetPasswordScreen(navigationStack));
                return unit;
        }
    }
}
