/*
 * Converts a number into a DapProbeResponse Result constant through Result.forNumber, adding no
 * handling of its own around the call.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DapProbeResponseResultLiteMap implements Internal.EnumLiteMap<AppPoint.DapProbeResponse.Result> {
    DapProbeResponseResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DapProbeResponse.Result.forNumber(number);
    }
}
