/*
 * Resolves a GPIORequest Mode number to its enum constant by calling Mode.forNumber, holding no
 * state of its own.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class GPIORequestModeLiteMap implements Internal.EnumLiteMap<AppPoint.GPIORequest.Mode> {
    GPIORequestModeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.GPIORequest.Mode.forNumber(number);
    }
}
