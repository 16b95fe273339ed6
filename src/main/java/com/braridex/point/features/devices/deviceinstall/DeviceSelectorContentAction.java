/*
 * Compose content lambda that lets the device selector screen re-enter one of its own composables,
 * chosen by id: 0 for the Eureka button, 1 for the water leak button, and any other value for the
 * whole selector content. Each call forwards the Composer and a changed-flags value built by
 * updateChangedFlags(1).
 */
package com.braridex.point.features.devices.deviceinstall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceSelectorContentAction implements Function2 {
    public final int id;

    public final DeviceInstallDeviceSelectorScreen screen;

    /**
     * Only the last int becomes the id; the middle argument is not stored.
     */
    public DeviceSelectorContentAction(DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen, int i, int i2) {
        this.id = i2;
        this.screen = deviceInstallDeviceSelectorScreen;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen = this.screen;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                deviceInstallDeviceSelectorScreen.EurekaButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 1:
                deviceInstallDeviceSelectorScreen.WaterLeakButton(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                deviceInstallDeviceSelectorScreen.SelectorContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
        }
    }
}
