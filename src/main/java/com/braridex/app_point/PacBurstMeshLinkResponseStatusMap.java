/*
 * Maps a wire number to the matching PacBurstMeshLinkResponse.Status constant through that enum's
 * own forNumber, serving as protobuf's EnumLiteMap.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBurstMeshLinkResponseStatusMap implements Internal.EnumLiteMap<AppPoint.PacBurstMeshLinkResponse.Status> {
    PacBurstMeshLinkResponseStatusMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacBurstMeshLinkResponse.Status.forNumber(i);
    }
}
