/*
 * Resolves a GPIORequest Command number to its enum constant by calling Command.forNumber, with no
 * state or checks here.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class GPIORequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.GPIORequest.Command> {
    GPIORequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.GPIORequest.Command.forNumber(number);
    }
}
