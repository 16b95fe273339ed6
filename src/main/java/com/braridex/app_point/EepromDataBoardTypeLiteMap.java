/*
 * Maps an EepromData board type number to its BoardType constant by a single call to
 * BoardType.forNumber, keeping no state.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class EepromDataBoardTypeLiteMap implements Internal.EnumLiteMap<AppPoint.EepromData.BoardType> {
    EepromDataBoardTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.EepromData.BoardType.forNumber(number);
    }
}
