/*
 * Maps a PacBurstMeshLinkRequest Operation number to its enum constant for the protobuf runtime,
 * forwarding the lookup to Operation.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBurstMeshLinkRequestOperationLiteMap implements Internal.EnumLiteMap<AppPoint.PacBurstMeshLinkRequest.Operation> {
    PacBurstMeshLinkRequestOperationLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBurstMeshLinkRequest.Operation.forNumber(number);
    }
}
