/*
 * Zero-argument callback that builds an AddHomeNewLinkScreen$Content$4$1$3$2$1$1 block from the
 * screen and the analytics manager. It hands that block to BuildersKt.c together with the
 * coroutine scope supplied at construction.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class ScopeLaunchAction implements Function0 {
    public final ContextScope scope;
    public final AddHomeNewLinkScreen screen;
    public final AnalyticsManager analyticsManager;

    public ScopeLaunchAction(AddHomeNewLinkScreen addHomeNewLinkScreen, AnalyticsManager analyticsManager, ContextScope contextScope) {
        this.scope = contextScope;
        this.screen = addHomeNewLinkScreen;
        this.analyticsManager = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ContextScope contextScope = this.scope;
        AddHomeNewLinkScreen addHomeNewLinkScreen = this.screen;
        AnalyticsManager analyticsManager = this.analyticsManager;
        // A new block is built on every invoke, so repeated calls each create their own instance
        // rather than sharing one. The trailing null is passed as the block's third constructor
        // argument.
        AddHomeNewLinkScreen$Content$4$1$3$2$1$1 addHomeNewLinkScreen$Content$4$1$3$2$1$1 = new AddHomeNewLinkScreen$Content$4$1$3$2$1$1(addHomeNewLinkScreen, analyticsManager, null);
        BuildersKt.c(contextScope, null, null, addHomeNewLinkScreen$Content$4$1$3$2$1$1, 3);
        return Unit.INSTANCE;
    }
}
