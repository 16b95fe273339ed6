/*
 * Maps a FileXferResponse Status number to its enum constant; the lookup is delegated unchanged to
 * Status.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class FileXferResponseStatusLiteMap implements Internal.EnumLiteMap<AppPoint.FileXferResponse.Status> {
    FileXferResponseStatusLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.FileXferResponse.Status.forNumber(number);
    }
}
