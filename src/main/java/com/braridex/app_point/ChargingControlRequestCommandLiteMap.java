/*
 * Lets the protobuf runtime turn a ChargingControlRequest Command number into its enum constant by
 * forwarding it to Command.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class ChargingControlRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.ChargingControlRequest.Command> {
    ChargingControlRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.ChargingControlRequest.Command.forNumber(number);
    }
}
