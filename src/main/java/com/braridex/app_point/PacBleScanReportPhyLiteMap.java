/*
 * Resolves a PacBleScanReport Phy number to its enum constant through a single call to
 * Phy.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBleScanReportPhyLiteMap implements Internal.EnumLiteMap<AppPoint.PacBleScanReport.Phy> {
    PacBleScanReportPhyLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBleScanReport.Phy.forNumber(number);
    }
}
