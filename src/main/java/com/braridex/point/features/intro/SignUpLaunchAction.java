/*
 * Function0 held by the sign-up screen. On each call it passes its scope and a new
 * SignUpScreen$Content$4$1$1$1$1 block, built from the screen and the Android Context, to
 * BuildersKt.c.
 */
package com.braridex.point.features.intro;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class SignUpLaunchAction implements Function0 {
    public final ContextScope scope;
    public final SignUpScreen screen;
    /**
     * Needed to build the block; this action keeps a strong reference to it for as long as the
     * action lives.
     */
    public final Context context;

    public SignUpLaunchAction(Context context, SignUpScreen signUpScreen, ContextScope contextScope) {
        this.scope = contextScope;
        this.screen = signUpScreen;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BuildersKt.c(this.scope, null, null, new SignUpScreen$Content$4$1$1$1$1(this.screen, this.context, null), 3);
        return Unit.INSTANCE;
    }
}
