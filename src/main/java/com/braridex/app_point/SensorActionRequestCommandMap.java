/*
 * Serves as protobuf's EnumLiteMap for SensorActionRequest.Command by passing each wire number to
 * that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class SensorActionRequestCommandMap implements Internal.EnumLiteMap<AppPoint.SensorActionRequest.Command> {
    SensorActionRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.SensorActionRequest.Command.forNumber(i);
    }
}
