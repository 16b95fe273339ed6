/*
 * Serves as protobuf's EnumLiteMap for ReactionRequest.Light, resolving each wire number through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class ReactionRequestLightMap implements Internal.EnumLiteMap<AppPoint.ReactionRequest.Light> {
    ReactionRequestLightMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.ReactionRequest.Light.forNumber(i);
    }
}
