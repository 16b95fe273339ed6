/*
 * Serves as protobuf's EnumLiteMap for PacXoTrimResponse.Result, resolving wire numbers through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacXoTrimResponseResultMap implements Internal.EnumLiteMap<AppPoint.PacXoTrimResponse.Result> {
    PacXoTrimResponseResultMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.PacXoTrimResponse.Result.forNumber(i);
    }
}
