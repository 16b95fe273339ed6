/*
 * Function0 that asks a log screen either to refresh (kind 0) or to load its next page (any other
 * kind), passing it the stored coroutine scope.
 */
package com.braridex.point.features.log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class LogRefreshAction implements Function0 {
    public final int kind;
    /**
     * Handed to the screen on every call as the only argument of refresh or loadNextPage.
     */
    public final CoroutineScope scope;
    public final LogScreen screen;

    public LogRefreshAction(CoroutineScope contextScope, LogScreen logScreen, int i) {
        this.kind = i;
        this.scope = contextScope;
        this.screen = logScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.refresh(this.scope);
                return Unit.INSTANCE;
            default:
                this.screen.loadNextPage(this.scope);
                return Unit.INSTANCE;
        }
    }
}
