/*
 * Serves as protobuf's EnumLiteMap for PacRfTestRequest.Command, resolving wire numbers through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacRfTestRequestCommandMap implements Internal.EnumLiteMap<AppPoint.PacRfTestRequest.Command> {
    PacRfTestRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacRfTestRequest.Command.forNumber(i);
    }
}
