/*
 * Formats a NumberPicker index as display text. It first turns the index into a time string with
 * formatIndexToTime, then passes that string through formatTimeForDisplay.
 */
package com.braridex.point.features.devices.devicedetails;

import android.widget.NumberPicker;

public final class NightlightTimeFormatter implements NumberPicker.Formatter {
    // Selects which picker this formatter serves; both format the same way.
    public final int kind;

    public NightlightTimeFormatter(int i) {
        this.kind = i;
    }

    /**
     * The picker calls this for each index it shows, and the result depends only on i.
     */
    @Override // android.widget.NumberPicker.Formatter
    public final String format(int i) {
        String formatTimeForDisplay;
        switch (this.kind) {
            case 0:
                formatTimeForDisplay = DeviceNightLightTimeIntervalDialogKt.formatTimeForDisplay(DeviceNightLightTimeIntervalDialogKt.formatIndexToTime(i));
                return formatTimeForDisplay;
            default:
                formatTimeForDisplay = DeviceNightLightTimeIntervalDialogKt.formatTimeForDisplay(DeviceNightLightTimeIntervalDialogKt.formatIndexToTime(i));
                return formatTimeForDisplay;
        }
    }
}
