/*
 * Starts work for a humidity or temperature settings screen as a Kotlin Function0. Kind 0 builds a
 * DeviceHumiditySettingsScreen$Content$2$1$1$1 block, and any other kind builds a
 * DeviceTemperatureSettingsScreen$Content$2$1$1$1 block. Each block takes the destination and both
 * states, and is handed to BuildersKt.c with the stored scope.
 */
package com.braridex.point.features.devices.devicedetails;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class SettingsLaunchAction implements Function0 {
    // Selects which settings screen this action launches work for.
    public final int kind;
    public final ContextScope scope;
    /**
     * Must be a DeviceHumiditySettingsScreen for kind 0 and a DeviceTemperatureSettingsScreen for
     * any other kind, since invoke casts it to match.
     */
    public final Destination destination;
    public final MutableState firstState;
    public final MutableState secondState;

    public SettingsLaunchAction(ContextScope contextScope, Destination destination, MutableState firstState, MutableState secondState, int i) {
        this.kind = i;
        this.scope = contextScope;
        this.destination = destination;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState secondState = this.secondState;
        MutableState firstState = this.firstState;
        Destination destination = this.destination;
        ContextScope contextScope = this.scope;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The block receives the two states in firstState, secondState order, with null as
                // its last argument.
                DeviceHumiditySettingsScreen$Content$2$1$1$1 humidityBlock = new DeviceHumiditySettingsScreen$Content$2$1$1$1((DeviceHumiditySettingsScreen) destination, firstState, secondState, null);
                // The two nulls and the 3 are passed unchanged in both branches.
                BuildersKt.c(contextScope, null, null, humidityBlock, 3);
                return unit;
            default:
                DeviceTemperatureSettingsScreen$Content$2$1$1$1 temperatureBlock = new DeviceTemperatureSettingsScreen$Content$2$1$1$1((DeviceTemperatureSettingsScreen) destination, firstState, secondState, null);
                BuildersKt.c(contextScope, null, null, temperatureBlock, 3);
                return unit;
        }
    }
}
