/*
 * Holds two actions for a DeviceInstallWldBleScannerScreen, picked by classId. classId 0 moves
 * forward by pushing a DeviceInstallWldMountingLocationScreen, and any other value clears the
 * found devices in the scanner's BLE view model.
 */
package com.braridex.point.features.devices.deviceinstall.screens;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class WldBleScannerAction implements Function0 {
    public final int classId;
    public final DeviceInstallWldBleScannerScreen $screen$inlined;

    public WldBleScannerAction(final DeviceInstallWldBleScannerScreen screen$inlined, final int classId) {
        this.classId = classId;
        this.$screen$inlined = screen$inlined;
    }

    @Override
    public final Object invoke() {
        final int classId = this.classId;
        final DeviceInstallWldBleScannerScreen $screen$inlined = this.$screen$inlined;
        switch (classId) {
            case 0: {
                // The new screen is given the scanner screen's own navigation stack, home and
                // install model, so later steps keep working on the same install state.
                $screen$inlined.getNavigationStack().push(new DeviceInstallWldMountingLocationScreen($screen$inlined.getNavigationStack(), $screen$inlined.getHome(), $screen$inlined.getInstallModel()));
                return Unit.INSTANCE;
            }
            default: {
                // The found devices are cleared, so the next find tries again.
                $screen$inlined.getBleViewModel().clearFoundDevices();
                return Unit.INSTANCE;
            }
        }
    }
}
