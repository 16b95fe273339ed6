/*
 * Provides the protobuf runtime's number-to-constant lookup for GenericRequestResult, delegating
 * each call to GenericRequestResult.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class GenericRequestResultLiteMap implements Internal.EnumLiteMap<AppPoint.GenericRequestResult> {
    GenericRequestResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.GenericRequestResult.forNumber(number);
    }
}
