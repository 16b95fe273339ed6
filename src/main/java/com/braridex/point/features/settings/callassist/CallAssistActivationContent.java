/*
 * Wraps the CallAssistActivation composable as a two-argument Compose content lambda. It can be
 * invoked later with a Composer, using the id suffix and analytics manager captured at
 * construction.
 */
package com.braridex.point.features.settings.callassist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CallAssistActivationContent implements Function2 {
    public final String idSuffix;
    public final AnalyticsManager analyticsManager;

    public CallAssistActivationContent(String idSuffix, AnalyticsManager analyticsManager, int changed) {
        this.idSuffix = idSuffix;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is ignored. The flags passed on are always updateChangedFlags(49),
        // whatever the caller's changed value.
        CallAssistActivationFlowKt.CallAssistActivation(
                this.idSuffix,
                this.analyticsManager,
                (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
