/*
 * Serves as protobuf's EnumLiteMap for ProxyResponse.Result, resolving each wire number through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class ProxyResponseResultMap implements Internal.EnumLiteMap<AppPoint.ProxyResponse.Result> {
    ProxyResponseResultMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.ProxyResponse.Result.forNumber(i);
    }
}
