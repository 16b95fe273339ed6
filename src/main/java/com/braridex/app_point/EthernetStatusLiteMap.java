/*
 * Converts a wire number into an EthernetStatus constant for the protobuf runtime by a single call
 * to EthernetStatus.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class EthernetStatusLiteMap implements Internal.EnumLiteMap<AppPoint.EthernetStatus> {
    EthernetStatusLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.EthernetStatus.forNumber(number);
    }
}
