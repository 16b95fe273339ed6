/*
 * Serves as protobuf's EnumLiteMap for ReactionRequest.Sound, resolving each wire number through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class ReactionRequestSoundMap implements Internal.EnumLiteMap<AppPoint.ReactionRequest.Sound> {
    ReactionRequestSoundMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.ReactionRequest.Sound.forNumber(i);
    }
}
