/*
 * Supplies the protobuf runtime with a number-to-constant lookup for the
 * PacAudioCaptureMeasurementRequest Command enum, forwarding each call to Command.forNumber
 * unchanged.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacAudioCaptureMeasurementRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.PacAudioCaptureMeasurementRequest.Command> {
    PacAudioCaptureMeasurementRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacAudioCaptureMeasurementRequest.Command.forNumber(number);
    }
}
