/*
 * Mirrors a NumberPicker change into the night-light dialog. The new index is set on the stored
 * picker and converted to a time string with formatIndexToTime. That string goes into the dialog's
 * end time for kind 0, or its start time for any other kind.
 */
package com.braridex.point.features.devices.devicedetails;

import android.widget.NumberPicker;

public final class NightlightTimeChangeListener implements NumberPicker.OnValueChangeListener {
    // Selects whether the end time or the start time is updated.
    public final int kind;
    /**
     * The picker written to on each change; it need not be the picker that fired the event.
     */
    public final NumberPicker picker;
    public final DeviceNightLightTimeIntervalDialog dialog;

    public NightlightTimeChangeListener(NumberPicker numberPicker, DeviceNightLightTimeIntervalDialog deviceNightLightTimeIntervalDialog, int i) {
        this.kind = i;
        this.picker = numberPicker;
        this.dialog = deviceNightLightTimeIntervalDialog;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        String formatIndexToTime;
        switch (this.kind) {
            case 0:
                // Only the new value i2 is used; the old value i is ignored.
                this.picker.setValue(i2);
                formatIndexToTime = DeviceNightLightTimeIntervalDialogKt.formatIndexToTime(i2);
                this.dialog.getEndTime().setValue(formatIndexToTime);
                return;
            default:
                this.picker.setValue(i2);
                formatIndexToTime = DeviceNightLightTimeIntervalDialogKt.formatIndexToTime(i2);
                this.dialog.getStartTime().setValue(formatIndexToTime);
                return;
        }
    }
}
