/*
 * Maps a nullable Double chart value through the chart screen's sensor type, as a Kotlin Function1
 * chosen by kind. Kinds 0 and 1 both convert the number with convertValue, and any other kind
 * formats it with formatValue.
 */
package com.braridex.point.features.devices.devicedetails;

import kotlin.jvm.functions.Function1;

public final class ChartValueMapper implements Function1 {
    // Selects which mapping this function performs.
    public final int kind;
    public final DeviceDetailsChartScreen screen;

    public ChartValueMapper(DeviceDetailsChartScreen deviceDetailsChartScreen, int i) {
        this.kind = i;
        this.screen = deviceDetailsChartScreen;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast lets null through, but any non-Double argument throws ClassCastException.
        Double d = (Double) obj;
        DeviceDetailsChartScreen deviceDetailsChartScreen = this.screen;
        switch (this.kind) {
            case 0:
                // Null input returns null without calling convertValue, so missing samples stay
                // missing.
                if (d != null) {
                    return deviceDetailsChartScreen.sensorType.convertValue(d.doubleValue());
                }
                return null;
            case 1:
                if (d != null) {
                    return deviceDetailsChartScreen.sensorType.convertValue(d.doubleValue());
                }
                return null;
            default:
                // Unlike the convert branches, this one passes null to formatValue unchecked.
                return deviceDetailsChartScreen.sensorType.formatValue(d);
        }
    }
}
