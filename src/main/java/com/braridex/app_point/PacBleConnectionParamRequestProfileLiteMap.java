/*
 * Converts a PacBleConnectionParamRequest Profile number into its enum constant for the protobuf
 * runtime, delegating to Profile.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class PacBleConnectionParamRequestProfileLiteMap implements Internal.EnumLiteMap<AppPoint.PacBleConnectionParamRequest.Profile> {
    PacBleConnectionParamRequestProfileLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.PacBleConnectionParamRequest.Profile.forNumber(number);
    }
}
