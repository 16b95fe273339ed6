/*
 * Resolves a PacBleScanRequest Phy number to its enum constant through a single call to
 * Phy.forNumber, without extra checks.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBleScanRequestPhyLiteMap implements Internal.EnumLiteMap<AppPoint.PacBleScanRequest.Phy> {
    PacBleScanRequestPhyLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBleScanRequest.Phy.forNumber(number);
    }
}
