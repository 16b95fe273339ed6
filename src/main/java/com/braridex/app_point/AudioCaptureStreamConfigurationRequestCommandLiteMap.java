/*
 * Turns an integer into the matching AudioCaptureStreamConfigurationRequest Command constant; the
 * work is done entirely by Command.forNumber, and this class adds no checks.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class AudioCaptureStreamConfigurationRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.AudioCaptureStreamConfigurationRequest.Command> {
    AudioCaptureStreamConfigurationRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.AudioCaptureStreamConfigurationRequest.Command.forNumber(number);
    }
}
