/*
 * Converts a wire number into an EnrollStatus constant for the protobuf runtime by a single call
 * to EnrollStatus.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class EnrollStatusLiteMap implements Internal.EnumLiteMap<AppPoint.EnrollStatus> {
    EnrollStatusLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.EnrollStatus.forNumber(number);
    }
}
