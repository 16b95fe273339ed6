/*
 * Resolves an AudioCaptureStreamConfigurationRequest Encoding number with its own two-way branch
 * instead of calling forNumber, and keeps no state between calls.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class AudioCaptureStreamConfigurationRequestEncodingLiteMap implements Internal.EnumLiteMap<AppPoint.AudioCaptureStreamConfigurationRequest.Encoding> {
    AudioCaptureStreamConfigurationRequestEncodingLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        AppPoint.AudioCaptureStreamConfigurationRequest.Encoding encoding = null;
        // Only 0 and 1 are mapped here: 0 gives PCM_S16LE and 1 gives SBC, while any other number,
        // such as 2 or -1, skips both assignments and leaves the result null.
        if (number != 0) {
            if (number == 1) {
                encoding = AppPoint.AudioCaptureStreamConfigurationRequest.Encoding.SBC;
            }
        } else {
            encoding = AppPoint.AudioCaptureStreamConfigurationRequest.Encoding.PCM_S16LE;
        }

        return encoding;
    }
}
