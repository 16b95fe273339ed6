/*
 * Serves as protobuf's EnumLiteMap for VariableRequest.Command, resolving each wire number through
 * that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class VariableRequestCommandMap implements Internal.EnumLiteMap<AppPoint.VariableRequest.Command> {
    VariableRequestCommandMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.VariableRequest.Command.forNumber(i);
    }
}
