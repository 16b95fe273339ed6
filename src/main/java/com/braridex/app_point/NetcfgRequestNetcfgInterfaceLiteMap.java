/*
 * Maps a NetcfgRequest NetcfgInterface number to its enum constant for the protobuf runtime
 * through NetcfgInterface.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class NetcfgRequestNetcfgInterfaceLiteMap implements Internal.EnumLiteMap<AppPoint.NetcfgRequest.NetcfgInterface> {
    NetcfgRequestNetcfgInterfaceLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.NetcfgRequest.NetcfgInterface.forNumber(number);
    }
}
