/*
 * Converts a nullable Double through a fixed SensorType as a Kotlin Function1. Both kinds call
 * convertValue and map null to null.
 */
package com.braridex.point.features.devices.devicedetails;

import com.braridex.point.utils.SensorType;

import kotlin.jvm.functions.Function1;

public final class SensorValueMapper implements Function1 {
    // Selects which mapping this function performs.
    public final int kind;
    public final SensorType sensorType;

    public SensorValueMapper(SensorType sensorType, int i) {
        this.kind = i;
        this.sensorType = sensorType;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast lets null through, but any non-Double argument throws ClassCastException.
        Double d = (Double) obj;
        SensorType sensorType = this.sensorType;
        switch (this.kind) {
            case 0:
                // Null input returns null without touching the sensor type, so gaps in the data
                // stay gaps.
                if (d != null) {
                    return sensorType.convertValue(d.doubleValue());
                }
                return null;
            default:
                if (d != null) {
                    return sensorType.convertValue(d.doubleValue());
                }
                return null;
        }
    }
}
