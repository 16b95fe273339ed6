/*
 * Looks up the DapProbeRequest Command constant for a given number, relying wholly on
 * Command.forNumber for the result.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DapProbeRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.DapProbeRequest.Command> {
    DapProbeRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DapProbeRequest.Command.forNumber(number);
    }
}
