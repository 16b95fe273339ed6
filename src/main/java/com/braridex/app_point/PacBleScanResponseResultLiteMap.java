/*
 * Resolves a PacBleScanResponse Result number to its enum constant by passing it unchanged to
 * Result.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBleScanResponseResultLiteMap implements Internal.EnumLiteMap<AppPoint.PacBleScanResponse.Result> {
    PacBleScanResponseResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBleScanResponse.Result.forNumber(number);
    }
}
