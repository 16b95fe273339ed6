/*
 * Maps an InjectErrorRequest ErrorType number to its enum constant for the protobuf runtime by
 * delegating to ErrorType.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class InjectErrorRequestErrorTypeLiteMap implements Internal.EnumLiteMap<AppPoint.InjectErrorRequest.ErrorType> {
    InjectErrorRequestErrorTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.InjectErrorRequest.ErrorType.forNumber(number);
    }
}
