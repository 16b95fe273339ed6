/*
 * Looks up the I2CResponse Result constant for a wire number through Result.forNumber, adding no
 * checks of its own.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class I2CResponseResultLiteMap implements Internal.EnumLiteMap<AppPoint.I2CResponse.Result> {
    I2CResponseResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.I2CResponse.Result.forNumber(number);
    }
}
