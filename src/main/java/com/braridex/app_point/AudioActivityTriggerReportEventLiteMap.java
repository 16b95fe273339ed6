/*
 * Resolves a numeric AudioActivityTriggerReport Event value to its enum constant for the protobuf
 * runtime, through a single call to Event.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class AudioActivityTriggerReportEventLiteMap implements Internal.EnumLiteMap<AppPoint.AudioActivityTriggerReport.Event> {
    AudioActivityTriggerReportEventLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.AudioActivityTriggerReport.Event.forNumber(number);
    }
}
