/*
 * Maps a DapProbeRequest Target number to its constant with an explicit branch rather than
 * forNumber, holding no state.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DapProbeRequestTargetLiteMap implements Internal.EnumLiteMap<AppPoint.DapProbeRequest.Target> {
    DapProbeRequestTargetLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        AppPoint.DapProbeRequest.Target target = null;
        // 0 yields UNKNOWN and 1 yields PAC; every other number, for example 5, falls through both
        // checks and the method returns null.
        if (number != 0) {
            if (number == 1) {
                target = AppPoint.DapProbeRequest.Target.PAC;
            }
        } else {
            target = AppPoint.DapProbeRequest.Target.UNKNOWN;
        }

        return target;
    }
}
