/*
 * Serves as protobuf's EnumLiteMap for WlanScanResponse.Status, resolving each wire number through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class WlanScanResponseStatusMap implements Internal.EnumLiteMap<AppPoint.WlanScanResponse.Status> {
    WlanScanResponseStatusMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.WlanScanResponse.Status.forNumber(i);
    }
}
