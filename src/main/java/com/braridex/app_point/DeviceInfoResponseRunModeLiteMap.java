/*
 * Maps a numeric run mode carried in DeviceInfoResponse to its RunMode constant by delegating the
 * lookup to RunMode.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DeviceInfoResponseRunModeLiteMap implements Internal.EnumLiteMap<AppPoint.DeviceInfoResponse.RunMode> {
    DeviceInfoResponseRunModeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DeviceInfoResponse.RunMode.forNumber(number);
    }
}
