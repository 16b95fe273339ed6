/*
 * Sets the night-light dialog's type state as a Kotlin Function0 chosen by kind. Kind 0 clears it
 * to null, 1 selects START, and any other kind selects END.
 */
package com.braridex.point.features.devices.devicedetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NightlightTimeAction implements Function0 {
    // Selects which night light time gets chosen.
    public final int kind;
    public final DeviceNightLightTimeIntervalDialog dialog;

    public NightlightTimeAction(DeviceNightLightTimeIntervalDialog deviceNightLightTimeIntervalDialog, int i) {
        this.kind = i;
        this.dialog = deviceNightLightTimeIntervalDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DeviceNightLightTimeIntervalDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                // Null here means neither START nor END is selected.
                dialog.getNightLightType().setValue(null);
                return unit;
            case 1:
                dialog.getNightLightType().setValue(NightlightTime.START);
                return unit;
            // Kinds above 1, and negative kinds, also land here and choose END.
            default:
                dialog.getNightLightType().setValue(NightlightTime.END);
                return unit;
        }
    }
}
