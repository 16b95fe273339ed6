/*
 * Recomposition callback for one of three slots of PresetsNoiseDetailsScreen: kind 0 redraws
 * Header, kind 1 Footer, and any other kind Content. Each branch casts the first argument to a
 * Composer and calls the chosen slot with flags from updateChangedFlags(1), not the integer second
 * argument.
 */
package com.braridex.point.features.settings.monitoringpresets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresetsNoiseDetailsContentRenderer implements Function2 {
    public final int kind;
    public final PresetsNoiseDetailsScreen screen;

    public PresetsNoiseDetailsContentRenderer(PresetsNoiseDetailsScreen presetsNoiseDetailsScreen, int changed, int kind) {
        this.kind = kind;
        this.screen = presetsNoiseDetailsScreen;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                this.screen.Header(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                this.screen.Footer(RecomposeScopeImplKt.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1, including negative values, falls to Content.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                this.screen.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer3);
                return Unit.INSTANCE;
        }
    }
}
