/*
 * Maps four navigation choices on the device-settings screen to a Kotlin Function0 returning Unit.
 * Kind 0 pops the stack, 1 pushes temperature settings, 2 pushes humidity settings, and any other
 * kind pushes advanced settings.
 */
package com.braridex.point.features.devices.devicedetails;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeviceSettingsNavigationAction implements Function0<Unit> {
    // Selects which navigation this action performs.
    public final int kind;
    public final DeviceSettingsScreen screen;

    public DeviceSettingsNavigationAction(DeviceSettingsScreen deviceSettingsScreen, int i) {
        this.kind = i;
        this.screen = deviceSettingsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        DeviceSettingsScreen deviceSettingsScreen = this.screen;
        // The stack is read before the switch because every branch either pops it or pushes onto
        // it. The push branches also hand it to the new screen.
        NavigationStack navigationStack = deviceSettingsScreen.navigationStack;
        switch (this.kind) {
            case 0:
                navigationStack.pop();
                return unit;
            case 1:
                // Temperature and humidity screens get only the organization and device ids; only
                // the advanced screen also receives the home id.
                navigationStack.push(new DeviceTemperatureSettingsScreen(navigationStack, deviceSettingsScreen.organizationId, deviceSettingsScreen.deviceId));
                return unit;
            case 2:
                navigationStack.push(new DeviceHumiditySettingsScreen(navigationStack, deviceSettingsScreen.organizationId, deviceSettingsScreen.deviceId));
                return unit;
            default:
                navigationStack.push(new DeviceAdvancedSettingsScreen(navigationStack, deviceSettingsScreen.organizationId, deviceSettingsScreen.homeId, deviceSettingsScreen.deviceId));
                return unit;
        }
    }
}
