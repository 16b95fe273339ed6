/*
 * Serves as protobuf's EnumLiteMap for PacInterlinkEventReport.RemoteEvent by handing each wire
 * number to that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacInterlinkEventReportRemoteEventMap implements Internal.EnumLiteMap<AppPoint.PacInterlinkEventReport.RemoteEvent> {
    PacInterlinkEventReportRemoteEventMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacInterlinkEventReport.RemoteEvent.forNumber(i);
    }
}
