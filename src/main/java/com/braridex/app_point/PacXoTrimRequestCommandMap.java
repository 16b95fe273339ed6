/*
 * Serves as protobuf's EnumLiteMap for PacXoTrimRequest.Command, resolving wire numbers through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacXoTrimRequestCommandMap implements Internal.EnumLiteMap<AppPoint.PacXoTrimRequest.Command> {
    PacXoTrimRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacXoTrimRequest.Command.forNumber(i);
    }
}
