package com.braridex.point.features.log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

/**
 * Kind 0 runs the pull-to-refresh coroutine and any other kind runs the coroutine for the content
 * button. Both launch in the given scope without waiting.
 */
public final class LogRefreshAction implements Function0 {
    public final int kind;
    public final ContextScope scope;
    public final LogScreen screen;

    public LogRefreshAction(ContextScope contextScope, LogScreen logScreen, int i) {
        this.kind = i;
        this.scope = contextScope;
        this.screen = logScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BuildersKt.c(this.scope, null, null, new LogScreen$Content$pullRefreshState$1$1$1(this.screen, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new LogScreen$Content$4$1$1$1$2$1$1$1(this.screen, null), 3);
                return Unit.INSTANCE;
        }
    }
}
