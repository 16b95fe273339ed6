/*
 * Maps a PacBurstMeshLinkResponse Cause number to its enum constant for the protobuf runtime by
 * delegating to Cause.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBurstMeshLinkResponseCauseLiteMap implements Internal.EnumLiteMap<AppPoint.PacBurstMeshLinkResponse.Cause> {
    PacBurstMeshLinkResponseCauseLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBurstMeshLinkResponse.Cause.forNumber(number);
    }
}
