/*
 * Starts one of three HomeScreen coroutine bodies from a Function0, using the captured
 * ContextScope. action_index 0 builds the add-device body, 1 builds one content body, and any
 * other value builds a different content body. Each body is constructed with the screen and a null
 * continuation and passed to BuildersKt.c with the scope.
 */
package com.braridex.point.features.home.homeoverview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class HomeScreenLaunchAction implements Function0 {
    public final HomeScreen screen;
    public final ContextScope coroutineScope;
    public final int action_index;

    public HomeScreenLaunchAction(ContextScope coroutineScope, HomeScreen homeScreen, int i) {
        this.action_index = i;
        this.coroutineScope = coroutineScope;
        this.screen = homeScreen;
    }

    @Override
    public final Object invoke() {
        switch (action_index) {
            case 0 -> {
                HomeScreen$onAddDevice$1$1 coroutine = new HomeScreen$onAddDevice$1$1(screen, null);
                // The two nulls and the 3 are identical in every branch; only the coroutine body
                // differs.
                BuildersKt.c(coroutineScope, null, null, coroutine, 3);
            }
            case 1 -> {
                HomeScreen$Content$8$1$5$9$1$1 coroutine2 = new HomeScreen$Content$8$1$5$9$1$1(screen, null);
                BuildersKt.c(coroutineScope, null, null, coroutine2, 3);
            }
            default -> {
                HomeScreen$Content$8$1$5$17$1$1 coroutine3 = new HomeScreen$Content$8$1$5$17$1$1(screen, null);
                BuildersKt.c(coroutineScope, null, null, coroutine3, 3);
            }
        }

        return Unit.INSTANCE;
    }
}
