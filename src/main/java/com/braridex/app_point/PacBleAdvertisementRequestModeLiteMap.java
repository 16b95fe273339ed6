/*
 * Converts a PacBleAdvertisementRequest Mode number into its enum constant, leaving the whole
 * lookup to Mode.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBleAdvertisementRequestModeLiteMap implements Internal.EnumLiteMap<AppPoint.PacBleAdvertisementRequest.Mode> {
    PacBleAdvertisementRequestModeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBleAdvertisementRequest.Mode.forNumber(number);
    }
}
