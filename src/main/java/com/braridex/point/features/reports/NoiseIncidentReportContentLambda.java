/*
 * Compose restart lambda for `NoiseIncidentReportScreen`. Variant 0 re-runs `header` and any other
 * variant re-runs `Content`. Each call uses the composer taken from the first argument; the second
 * argument is not read.
 */
package com.braridex.point.features.reports;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoiseIncidentReportContentLambda implements Function2 {
    public final int variant;
    public final NoiseIncidentReportScreen screen;

    public NoiseIncidentReportContentLambda(NoiseIncidentReportScreen screen, int changed, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int variant = this.variant;
        Composer composer = (Composer) first;
        switch (variant) {
            case 0:
                {
                    // The flags are rebuilt from the constant 1 on every call, not from a stored
                    // value.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    this.screen.header(flags, composer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    this.screen.Content(flags, composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
