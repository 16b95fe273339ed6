/*
 * Resolves the EnrollRequest RequestType constant from its wire number by forwarding that number
 * to RequestType.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class EnrollRequestRequestTypeLiteMap implements Internal.EnumLiteMap<AppPoint.EnrollRequest.RequestType> {
    EnrollRequestRequestTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.EnrollRequest.RequestType.forNumber(number);
    }
}
