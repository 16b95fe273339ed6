/*
 * Maps an EepromData test result number to its TestResult constant, delegating the whole lookup to
 * TestResult.forNumber without extra checks.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class EepromDataTestResultLiteMap implements Internal.EnumLiteMap<AppPoint.EepromData.TestResult> {
    EepromDataTestResultLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.EepromData.TestResult.forNumber(number);
    }
}
