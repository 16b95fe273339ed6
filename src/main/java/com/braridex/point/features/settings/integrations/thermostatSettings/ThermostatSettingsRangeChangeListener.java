/*
 * Turns an integer delta into new heat and cool setpoints for the thermostat settings details
 * screen. Both kinds pass the screen's current cool and heat setpoints to
 * ThermostatSettings.applyTemperatureDelta and write the returned pair back into the screen's heat
 * and cool state holders. The kinds differ only in the boolean flag they pass: true for kind 0,
 * false otherwise.
 */
package com.braridex.point.features.settings.integrations.thermostatSettings;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThermostatSettingsRangeChangeListener implements Function1 {
    public final int kind;
    public final ThermostatSettings settings;
    public final ThermostatSettingsDetailsScreen screen;

    public ThermostatSettingsRangeChangeListener(ThermostatSettings thermostatSettings, ThermostatSettingsDetailsScreen thermostatSettingsDetailsScreen, int kind) {
        this.kind = kind;
        this.settings = thermostatSettings;
        this.screen = thermostatSettingsDetailsScreen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a boxed Integer; any other type fails the cast with a
                // ClassCastException.
                int intValue = ((Integer) obj).intValue();
                ThermostatSettingsDetailsScreen thermostatSettingsDetailsScreen = this.screen;
                Pair<Double, Double> applyTemperatureDelta = this.settings.applyTemperatureDelta(intValue, true, thermostatSettingsDetailsScreen.getCoolSetpoint(), thermostatSettingsDetailsScreen.getHeatSetpoint());
                // The pair comes back as heat then cool: first goes to the heat state and second
                // to the cool state, although the call takes cool before heat.
                thermostatSettingsDetailsScreen.getHeatSetpointState().setValue(Double.valueOf(applyTemperatureDelta.getFirst().doubleValue()));
                thermostatSettingsDetailsScreen.getCoolSetpointState().setValue(Double.valueOf(applyTemperatureDelta.getSecond().doubleValue()));
                return Unit.INSTANCE;
            default:
                int intValue2 = ((Integer) obj).intValue();
                ThermostatSettingsDetailsScreen thermostatSettingsDetailsScreen2 = this.screen;
                // Same as kind 0 except the flag is false, so applyTemperatureDelta receives the
                // other mode with the same current setpoints.
                Pair<Double, Double> applyTemperatureDelta2 = this.settings.applyTemperatureDelta(intValue2, false, thermostatSettingsDetailsScreen2.getCoolSetpoint(), thermostatSettingsDetailsScreen2.getHeatSetpoint());
                thermostatSettingsDetailsScreen2.getHeatSetpointState().setValue(Double.valueOf(applyTemperatureDelta2.getFirst().doubleValue()));
                thermostatSettingsDetailsScreen2.getCoolSetpointState().setValue(Double.valueOf(applyTemperatureDelta2.getSecond().doubleValue()));
                return Unit.INSTANCE;
        }
    }
}
