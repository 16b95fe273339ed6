/*
 * Maps a FileXferRequest XferType number to its enum constant, with XferType.forNumber doing all
 * the work of the lookup.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class FileXferRequestXferTypeLiteMap implements Internal.EnumLiteMap<AppPoint.FileXferRequest.XferType> {
    FileXferRequestXferTypeLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.FileXferRequest.XferType.forNumber(number);
    }
}
