/*
 * Stores one climate value, its highlight state and the caller's changed bits, and on invoke draws
 * IndoorClimateValueRow with them through the given Composer.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.device.IndoorClimateValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndoorClimateCardLambda implements Function2 {
    public final IndoorClimateValue climateValue;
    public final boolean highlighted;
    /**
     * Bits forwarded to the row call; invoke sets the lowest bit on top of them, so 6 becomes 7
     * and 7 stays 7 before updateChangedFlags runs.
     */
    public final int changedBits;

    public IndoorClimateCardLambda(IndoorClimateValue climateValue, boolean highlighted, int changedBits) {
        this.climateValue = climateValue;
        this.highlighted = highlighted;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((Number) flags).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        IndoorClimateMonitoringCardKt.IndoorClimateValueRow(this.climateValue, this.highlighted, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
