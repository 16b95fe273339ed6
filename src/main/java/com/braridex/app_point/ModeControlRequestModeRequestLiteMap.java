/*
 * Resolves a ModeControlRequest ModeRequest number into its enum constant for the protobuf runtime
 * via ModeRequest.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class ModeControlRequestModeRequestLiteMap implements Internal.EnumLiteMap<AppPoint.ModeControlRequest.ModeRequest> {
    ModeControlRequestModeRequestLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.ModeControlRequest.ModeRequest.forNumber(number);
    }
}
