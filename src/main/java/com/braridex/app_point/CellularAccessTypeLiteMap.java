/*
 * Converts a number to a CellularAccessType constant by passing it straight to
 * CellularAccessType.forNumber, with no state or checks of its own.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class CellularAccessTypeLiteMap implements Internal.EnumLiteMap<AppPoint.CellularAccessType> {
    CellularAccessTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.CellularAccessType.forNumber(number);
    }
}
