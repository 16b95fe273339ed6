/*
 * Function0 that runs one of three intro actions, chosen by kind, with receiver and payload cast
 * to the types that action needs. Kinds 0 and 1 pass the scope and a new block for the
 * reset-password or sign-in screen to BuildersKt.c. Any other kind stores the payload as the debug
 * menu's server environment.
 */
package com.braridex.point.features.intro;

import com.braridex.point.managers.ServerEnvironment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class IntroActionHandler implements Function0 {
    // Selects which action this instance performs
    public final int kind;
    /**
     * Its type depends on kind: a ContextScope for kinds 0 and 1, a DebugMenuScreen otherwise; a
     * mismatched pair throws ClassCastException only when invoked.
     */
    public final Object receiver;
    public final Object payload;

    public IntroActionHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.payload = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BuildersKt.c((ContextScope) this.receiver, null, null, new ResetPasswordScreen$Content$3$1$1$1$1((ResetPasswordScreen) this.payload, null), 3);
                return Unit.INSTANCE;
            case 1:
                BuildersKt.c((ContextScope) this.receiver, null, null, new SignInScreen$Content$4$1$1$1$1((SignInScreen) this.payload, null), 3);
                return Unit.INSTANCE;
            default:
                ((DebugMenuScreen) this.receiver).serverEnvironment.setValue((ServerEnvironment) this.payload);
                return Unit.INSTANCE;
        }
    }
}
