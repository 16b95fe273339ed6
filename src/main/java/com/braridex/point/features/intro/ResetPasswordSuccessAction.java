/*
 * Function0 that leaves the reset-password success screen by popping its navigation stack twice.
 */
package com.braridex.point.features.intro;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetPasswordSuccessAction implements Function0<Unit> {
    /**
     * Only picks the switch branch; every value gives the same result.
     */
    public final int kind;
    public final ResetPasswordSuccessScreen screen;

    public ResetPasswordSuccessAction(ResetPasswordSuccessScreen resetPasswordSuccessScreen, int i) {
        this.kind = i;
        this.screen = resetPasswordSuccessScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        ResetPasswordSuccessScreen resetPasswordSuccessScreen = this.screen;
        switch (this.kind) {
            // Both branches do the same thing: two pop(1) calls, one after the other, remove two
            // entries from the screen's stack.
            case 0:
                resetPasswordSuccessScreen.navigationStack.pop(1);
                resetPasswordSuccessScreen.navigationStack.pop(1);
                return unit;
            default:
                resetPasswordSuccessScreen.navigationStack.pop(1);
                resetPasswordSuccessScreen.navigationStack.pop(1);
                return unit;
        }
    }
}
