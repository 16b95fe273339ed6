/*
 * Resolves a GPIOResponse Result number to its enum constant by passing the number unchanged to
 * Result.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class GPIOResponseResultLiteMap implements Internal.EnumLiteMap<AppPoint.GPIOResponse.Result> {
    GPIOResponseResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.GPIOResponse.Result.forNumber(number);
    }
}
