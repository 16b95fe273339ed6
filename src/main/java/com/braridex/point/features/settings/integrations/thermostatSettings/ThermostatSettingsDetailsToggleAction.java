/*
 * Back action for the thermostat settings details screen. When the screen reports changes, it
 * launches a coroutine in the given scope to deal with them. Otherwise it pops the screen off its
 * navigation stack at once.
 */
package com.braridex.point.features.settings.integrations.thermostatSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class ThermostatSettingsDetailsToggleAction implements Function0 {
    public final ThermostatSettingsDetailsScreen screen;
    public final ContextScope scope;

    public ThermostatSettingsDetailsToggleAction(ThermostatSettingsDetailsScreen thermostatSettingsDetailsScreen, ContextScope contextScope) {
        this.screen = thermostatSettingsDetailsScreen;
        this.scope = contextScope;
    }

    @Override
    public final Object invoke() {
        ThermostatSettingsDetailsScreen thermostatSettingsDetailsScreen = this.screen;
        if (thermostatSettingsDetailsScreen.hasChanges()) {
            BuildersKt.c(this.scope, null, null, new ThermostatSettingsDetailsScreen$Content$2$1$1$1(thermostatSettingsDetailsScreen, null), 3);
        } else {
            // No coroutine is started on this path, so the pop happens before invoke returns.
            thermostatSettingsDetailsScreen.getNavigationStack().pop();
        }
        return Unit.INSTANCE;
    }
}
