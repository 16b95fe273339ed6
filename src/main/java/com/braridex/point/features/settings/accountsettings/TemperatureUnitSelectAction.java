/*
 * Handles a tap on one temperature unit option. It calls onUnitSelected with that option's unit
 * only when that unit differs from the current one, so tapping the unit already selected sends
 * nothing.
 */
package com.braridex.point.features.settings.accountsettings;

import com.braridex.point.datamodels.TemperatureUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TemperatureUnitSelectAction implements Function0 {
    // 0 selects Celsius, otherwise Fahrenheit.
    public final int variant;
    /**
     * The unit now in effect, compared by reference against the enum constants.
     */
    public final TemperatureUnit temperatureUnit;
    public final Function1 onUnitSelected;

    public TemperatureUnitSelectAction(TemperatureUnit temperatureUnit, Function1 function1, int i) {
        this.variant = i;
        this.temperatureUnit = temperatureUnit;
        this.onUnitSelected = function1;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        Function1 function1 = this.onUnitSelected;
        TemperatureUnit temperatureUnit = this.temperatureUnit;
        switch (i) {
            case 0:
                if (temperatureUnit != TemperatureUnit.CELSIUS) {
                    function1.invoke(TemperatureUnit.CELSIUS);
                }
                return unit;
            default:
                // Example: with the current unit CELSIUS, variant 1 calls
                // onUnitSelected(FAHRENHEIT); with FAHRENHEIT it returns without a call. A null
                // current unit counts as different, so both variants call.
                if (temperatureUnit != TemperatureUnit.FAHRENHEIT) {
                    function1.invoke(TemperatureUnit.FAHRENHEIT);
                }
                return unit;
        }
    }
}
