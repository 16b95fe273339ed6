/*
 * Gives the protobuf runtime its number-to-constant lookup for the DigipyroTestRequest Command
 * enum, forwarding every call to Command.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class DigipyroTestRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.DigipyroTestRequest.Command> {
    DigipyroTestRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.DigipyroTestRequest.Command.forNumber(number);
    }
}
