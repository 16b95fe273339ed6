/*
 * Looks up the I2CRequest Command constant for a wire number through Command.forNumber, adding no
 * checks of its own.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class I2CRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.I2CRequest.Command> {
    I2CRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.I2CRequest.Command.forNumber(number);
    }
}
