/*
 * Resolves a CellularRegistrationStatus from its wire number; the whole lookup is a single call to
 * forNumber on that enum.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class CellularRegistrationStatusLiteMap implements Internal.EnumLiteMap<AppPoint.CellularRegistrationStatus> {
    CellularRegistrationStatusLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.CellularRegistrationStatus.forNumber(number);
    }
}
