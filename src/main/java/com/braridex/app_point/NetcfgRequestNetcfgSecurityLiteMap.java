/*
 * Maps a NetcfgRequest NetcfgSecurity number to its enum constant for the protobuf runtime through
 * NetcfgSecurity.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class NetcfgRequestNetcfgSecurityLiteMap implements Internal.EnumLiteMap<AppPoint.NetcfgRequest.NetcfgSecurity> {
    NetcfgRequestNetcfgSecurityLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.NetcfgRequest.NetcfgSecurity.forNumber(number);
    }
}
