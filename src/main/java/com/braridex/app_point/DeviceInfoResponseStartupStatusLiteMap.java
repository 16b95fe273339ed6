/*
 * Resolves a startup status number from DeviceInfoResponse into its StartupStatus constant by
 * passing it unchanged to StartupStatus.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DeviceInfoResponseStartupStatusLiteMap implements Internal.EnumLiteMap<AppPoint.DeviceInfoResponse.StartupStatus> {
    DeviceInfoResponseStartupStatusLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DeviceInfoResponse.StartupStatus.forNumber(number);
    }
}
