/*
 * Serves as protobuf's EnumLiteMap for WlanMfgTestRequest.Command by passing each wire number to
 * that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class WlanMfgTestRequestCommandMap implements Internal.EnumLiteMap<AppPoint.WlanMfgTestRequest.Command> {
    WlanMfgTestRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.WlanMfgTestRequest.Command.forNumber(i);
    }
}
