/*
 * Maps an InjectErrorResponse Result number to its enum constant for the protobuf runtime by
 * delegating to Result.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class InjectErrorResponseResultLiteMap implements Internal.EnumLiteMap<AppPoint.InjectErrorResponse.Result> {
    InjectErrorResponseResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.InjectErrorResponse.Result.forNumber(number);
    }
}
