/*
 * Re-runs TemperatureUnitRow as a Function2 of Composer and Integer, using the captured unit and
 * selection callback.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.TemperatureUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TemperatureUnitRowComposable implements Function2 {
    public final TemperatureUnit temperatureUnit;
    public final Function1 onUnitSelected;

    /**
     * The int argument is ignored.
     */
    public TemperatureUnitRowComposable(TemperatureUnit temperatureUnit, Function1 function1, int i) {
        this.temperatureUnit = temperatureUnit;
        this.onUnitSelected = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer is only checked for null. The row gets a fixed changed mask from
        // updateChangedFlags(1).
        TemperatureUnitRowKt.TemperatureUnitRow(this.temperatureUnit, this.onUnitSelected, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
