/*
 * Serves as protobuf's EnumLiteMap for PacPtiConfigureRequest.Command by passing each wire number
 * to that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacPtiConfigureRequestCommandMap implements Internal.EnumLiteMap<AppPoint.PacPtiConfigureRequest.Command> {
    PacPtiConfigureRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacPtiConfigureRequest.Command.forNumber(i);
    }
}
