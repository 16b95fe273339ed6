/*
 * Serves as protobuf's EnumLiteMap for PacInterlinkRequest.LocalEvent by passing each wire number
 * to that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacInterlinkRequestLocalEventMap implements Internal.EnumLiteMap<AppPoint.PacInterlinkRequest.LocalEvent> {
    PacInterlinkRequestLocalEventMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacInterlinkRequest.LocalEvent.forNumber(i);
    }
}
