/*
 * Converts a Loopback message's LoopbackType number to its enum constant, leaving the whole lookup
 * to LoopbackType.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class LoopbackLoopbackTypeLiteMap implements Internal.EnumLiteMap<AppPoint.Loopback.LoopbackType> {
    LoopbackLoopbackTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.Loopback.LoopbackType.forNumber(number);
    }
}
