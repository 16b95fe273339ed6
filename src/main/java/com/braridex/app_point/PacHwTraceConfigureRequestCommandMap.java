/*
 * Serves as protobuf's EnumLiteMap for PacHwTraceConfigureRequest.Command by passing each wire
 * number to that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacHwTraceConfigureRequestCommandMap implements Internal.EnumLiteMap<AppPoint.PacHwTraceConfigureRequest.Command> {
    PacHwTraceConfigureRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacHwTraceConfigureRequest.Command.forNumber(i);
    }
}
