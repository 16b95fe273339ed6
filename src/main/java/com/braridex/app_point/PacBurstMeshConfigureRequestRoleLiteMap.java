/*
 * Maps a PacBurstMeshConfigureRequest Role number to its enum constant for the protobuf runtime by
 * delegating to Role.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBurstMeshConfigureRequestRoleLiteMap implements Internal.EnumLiteMap<AppPoint.PacBurstMeshConfigureRequest.Role> {
    PacBurstMeshConfigureRequestRoleLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBurstMeshConfigureRequest.Role.forNumber(number);
    }
}
