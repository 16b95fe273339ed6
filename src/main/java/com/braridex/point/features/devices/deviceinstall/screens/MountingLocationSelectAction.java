/*
 * Click action for the mounting location choice. It records INDOORS on the screen's install model
 * for classId 0, or OUTDOORS for any other value. It then pushes a
 * DeviceInstallMountingInstructionsScreen that shares the same navigation stack and install model.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MountingLocationSelectAction implements Function0 {
    public final int classId;
    public final DeviceInstallMountingLocationScreen $screen$inlined;

    public MountingLocationSelectAction(final DeviceInstallMountingLocationScreen screen$inlined, final int classId) {
        this.classId = classId;
        this.$screen$inlined = screen$inlined;
    }

    @Override
    public final Object invoke() {
        final int classId = this.classId;
        final DeviceInstallMountingLocationScreen $screen$inlined = this.$screen$inlined;
        switch (classId) {
            case 0: {
                // The location is set before the push, so the new instructions screen, which
                // receives the same install model, already sees the chosen location.
                $screen$inlined.getInstallModel().setDeviceLocation(DeviceLocation.INDOORS);
                $screen$inlined.getNavigationStack().push(new DeviceInstallMountingInstructionsScreen($screen$inlined.getNavigationStack(), $screen$inlined.getInstallModel()));
                return Unit.INSTANCE;
            }
            default: {
                $screen$inlined.getInstallModel().setDeviceLocation(DeviceLocation.OUTDOORS);
                $screen$inlined.getNavigationStack().push(new DeviceInstallMountingInstructionsScreen($screen$inlined.getNavigationStack(), $screen$inlined.getInstallModel()));
                return Unit.INSTANCE;
            }
        }
    }
}
