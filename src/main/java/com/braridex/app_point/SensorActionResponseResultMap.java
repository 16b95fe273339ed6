/*
 * Serves as protobuf's EnumLiteMap for SensorActionResponse.Result by passing each wire number to
 * that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class SensorActionResponseResultMap implements Internal.EnumLiteMap<AppPoint.SensorActionResponse.Result> {
    SensorActionResponseResultMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.SensorActionResponse.Result.forNumber(i);
    }
}
