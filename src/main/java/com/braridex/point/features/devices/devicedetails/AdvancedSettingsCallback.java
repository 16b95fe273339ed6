/*
 * Wraps one of two actions on an advanced-settings screen as a Kotlin Function0, chosen by kind.
 * Kind 0 pops the screen's navigation stack. Any other kind stores the RemoveDevicePriming dialog
 * value in the screen's removeError state.
 */
package com.braridex.point.features.devices.devicedetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdvancedSettingsCallback implements Function0 {
    // Selects which action this callback performs.
    public final int kind;
    public final DeviceAdvancedSettingsScreen screen;

    public AdvancedSettingsCallback(DeviceAdvancedSettingsScreen deviceAdvancedSettingsScreen, int i) {
        this.kind = i;
        this.screen = deviceAdvancedSettingsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DeviceAdvancedSettingsScreen deviceAdvancedSettingsScreen = this.screen;
        // Only 0 pops the stack, so 1, 2 or -1 all reach the priming branch.
        switch (this.kind) {
            case 0:
                deviceAdvancedSettingsScreen.navigationStack.pop();
                return unit;
            default:
                deviceAdvancedSettingsScreen.removeError.setValue(DeviceAdvancedSettingsDialog.RemoveDevicePriming.INSTANCE);
                return unit;
        }
    }
}
