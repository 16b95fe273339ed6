/*
 * Serves as protobuf's EnumLiteMap for PacInterlinkResponse.RemoteAlarmSilenceResponse, converting
 * each wire number to a constant through that enum's own forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacInterlinkResponseRemoteAlarmSilenceResponseMap implements Internal.EnumLiteMap<AppPoint.PacInterlinkResponse.RemoteAlarmSilenceResponse> {
    PacInterlinkResponseRemoteAlarmSilenceResponseMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacInterlinkResponse.RemoteAlarmSilenceResponse.forNumber(i);
    }
}
