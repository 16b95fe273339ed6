/*
 * Serves as protobuf's EnumLiteMap for WlanMfgTestResponse.Result by passing each wire number to
 * that enum's forNumber lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class WlanMfgTestResponseResultMap implements Internal.EnumLiteMap<AppPoint.WlanMfgTestResponse.Result> {
    WlanMfgTestResponseResultMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.WlanMfgTestResponse.Result.forNumber(i);
    }
}
