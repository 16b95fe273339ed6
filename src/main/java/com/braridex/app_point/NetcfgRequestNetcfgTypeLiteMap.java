/*
 * Maps a NetcfgRequest NetcfgType number to its enum constant for the protobuf runtime through
 * NetcfgType.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class NetcfgRequestNetcfgTypeLiteMap implements Internal.EnumLiteMap<AppPoint.NetcfgRequest.NetcfgType> {
    NetcfgRequestNetcfgTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.NetcfgRequest.NetcfgType.forNumber(number);
    }
}
