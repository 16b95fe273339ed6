/*
 * Turns a wire number into a DeviceLogLevel constant for the protobuf runtime; all lookup logic
 * lives in DeviceLogLevel.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DeviceLogLevelLiteMap implements Internal.EnumLiteMap<AppPoint.DeviceLogLevel> {
    DeviceLogLevelLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DeviceLogLevel.forNumber(number);
    }
}
