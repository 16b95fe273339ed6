/*
 * Serves as protobuf's EnumLiteMap for PacHwTraceConfigureRequest.TraceType, decoding wire numbers
 * by explicit comparison.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacHwTraceConfigureRequestTraceTypeMap implements Internal.EnumLiteMap<AppPoint.PacHwTraceConfigureRequest.TraceType> {
    PacHwTraceConfigureRequestTraceTypeMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        if (i == 0) {
            return AppPoint.PacHwTraceConfigureRequest.TraceType.UNDEFINED_TYPE;
        }
        // Any number except 0 and 1, for example 2 or -1, yields null.
        if (i != 1) {
            return null;
        }
        return AppPoint.PacHwTraceConfigureRequest.TraceType.PTI;
    }
}
