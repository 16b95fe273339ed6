/*
 * Replays one of three composables that each take only a modifier: caseId 0 calls
 * SmallProgressIndicator, 1 calls LargeProgressIndicator and any other value calls drawNoiseChart.
 * Every branch builds its flags from the same fixed constant through updateChangedFlags.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.braridex.point.features.compose.chart.chartdata.NoiseChartSpecificDataKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressIndicatorSwitchLambda implements Function2 {
    public final int caseId;
    public final Modifier modifier;
    /**
     * Only modifier and caseId are stored; flags in invoke come from a constant instead of the
     * changed argument.
     */
    public ProgressIndicatorSwitchLambda(Modifier modifier, int changed, int caseId) {
        this.caseId = caseId;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int caseId = this.caseId;
        Modifier modifier = this.modifier;
        switch (caseId) {
            case 0:
                int smallFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                ProgressIndicatorKt.SmallProgressIndicator(modifier, composer, smallFlags);
                return Unit.INSTANCE;
            case 1:
                int largeFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                ProgressIndicatorKt.LargeProgressIndicator(modifier, composer, largeFlags);
                return Unit.INSTANCE;
            // Example: caseId 2, 5 or -1 all land here and draw the noise chart.
            default:
                int chartFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                NoiseChartSpecificDataKt.drawNoiseChart(modifier, composer, chartFlags);
                return Unit.INSTANCE;
        }
    }
}
