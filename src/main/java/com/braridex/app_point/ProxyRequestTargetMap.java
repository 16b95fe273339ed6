/*
 * Serves as protobuf's EnumLiteMap for ProxyRequest.Target, resolving wire numbers through that
 * enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class ProxyRequestTargetMap implements Internal.EnumLiteMap<AppPoint.ProxyRequest.Target> {
    ProxyRequestTargetMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.ProxyRequest.Target.forNumber(i);
    }
}
