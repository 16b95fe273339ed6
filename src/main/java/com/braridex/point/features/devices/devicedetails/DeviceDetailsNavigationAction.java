/*
 * Performs one of two navigation steps from the device-details screen as a Kotlin Function0. Kind
 * 0 pops the screen's navigation stack. Any other kind pushes a DeviceSettingsScreen for the same
 * organization, home and device.
 */
package com.braridex.point.features.devices.devicedetails;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeviceDetailsNavigationAction implements Function0 {
    // Selects which navigation this action performs.
    public final int kind;
    public final DeviceDetailsScreen screen;

    public DeviceDetailsNavigationAction(DeviceDetailsScreen deviceDetailsScreen, int i) {
        this.kind = i;
        this.screen = deviceDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DeviceDetailsScreen deviceDetailsScreen = this.screen;
        switch (this.kind) {
            case 0:
                deviceDetailsScreen.navigationStack.pop();
                return unit;
            default:
                NavigationStack navigationStack = deviceDetailsScreen.navigationStack;
                // The same NavigationStack instance is passed to the pushed screen, along with the
                // organization, home and device ids copied from this one.
                navigationStack.push(new DeviceSettingsScreen(navigationStack, deviceDetailsScreen.organizationId, deviceDetailsScreen.homeId, deviceDetailsScreen.deviceId));
                return unit;
        }
    }
}
