/*
 * Turns a wire number into a DeviceLogType constant for the protobuf runtime, leaving the lookup
 * entirely to DeviceLogType.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DeviceLogTypeLiteMap implements Internal.EnumLiteMap<AppPoint.DeviceLogType> {
    DeviceLogTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DeviceLogType.forNumber(number);
    }
}
