/*
 * Holds a home, its sensor list and a close callback, and on invoke passes them with the Composer
 * to IndoorClimateMonitoringCard.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.Home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndoorClimateMonitoringLambda implements Function2 {
    public final Home home;
    /**
     * Typed Object but filled only from the constructor's List parameter, so the cast back to List
     * in invoke holds for objects built here.
     */
    public final Object sensors;
    public final Function0 onClose;

    public IndoorClimateMonitoringLambda(Home home, List sensors, Function0 onClose, int unused) {
        this.home = home;
        this.sensors = sensors;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((Number) flags).intValue();
        // Passes updateChangedFlags(1) as the changed flags, whatever flags value the caller
        // supplied.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        IndoorClimateMonitoringCardKt.IndoorClimateMonitoringCard(this.home, (List) this.sensors, this.onClose, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
