/*
 * Serves as protobuf's EnumLiteMap for the nested VariableResponse.VariableInfo.Permission enum,
 * converting each wire number through that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class VariableResponseVariableInfoPermissionMap implements Internal.EnumLiteMap<AppPoint.VariableResponse.VariableInfo.Permission> {
    VariableResponseVariableInfoPermissionMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return AppPoint.VariableResponse.VariableInfo.Permission.forNumber(i);
    }
}
