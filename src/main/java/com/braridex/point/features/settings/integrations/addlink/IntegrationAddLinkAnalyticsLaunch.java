/*
 * Passes the captured coroutine scope, a new IntegrationAddLinkScreen$Content$3$1$2$1$1 built from
 * the screen and the analytics manager, and the flag 3 to BuildersKt.c, then returns Unit at once.
 * There is no classId. Every invoke builds a fresh object, so each tap produces its own.
 */
package com.braridex.point.features.settings.integrations.addlink;

import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class IntegrationAddLinkAnalyticsLaunch implements Function0 {
    public final ContextScope $scope;
    public final IntegrationAddLinkScreen screen;
    public final AnalyticsManager $analyticsManager;

    public IntegrationAddLinkAnalyticsLaunch(IntegrationAddLinkScreen integrationAddLinkScreen, AnalyticsManager analyticsManager, ContextScope contextScope) {
        this.$scope = contextScope;
        this.screen = integrationAddLinkScreen;
        this.$analyticsManager = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BuildersKt.c(this.$scope, null, null, new IntegrationAddLinkScreen$Content$3$1$2$1$1(this.screen, this.$analyticsManager, null), 3);
        return Unit.INSTANCE;
    }
}
