/*
 * Gives the protobuf runtime its number-to-constant lookup for the PacBleInboundConnectionRequest
 * Command enum, passing each number to Command.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBleInboundConnectionRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.PacBleInboundConnectionRequest.Command> {
    PacBleInboundConnectionRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBleInboundConnectionRequest.Command.forNumber(number);
    }
}
