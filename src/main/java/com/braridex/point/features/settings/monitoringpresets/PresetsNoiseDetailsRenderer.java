/*
 * Recomposition callback that redraws PresetsNoiseIndexContent for the index stored at
 * construction. It casts the first argument to a Composer and passes flags from
 * updateChangedFlags(1) in place of the incoming integer.
 */
package com.braridex.point.features.settings.monitoringpresets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresetsNoiseDetailsRenderer implements Function2 {
    public final int index;

    public PresetsNoiseDetailsRenderer(int index, int changed) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        PresetsNoiseDetailsScreenKt.PresetsNoiseIndexContent(this.index, RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
