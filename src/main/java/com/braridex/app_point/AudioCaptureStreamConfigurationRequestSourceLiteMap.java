/*
 * Gives the protobuf runtime a number-to-constant lookup for the
 * AudioCaptureStreamConfigurationRequest Source enum, forwarding each call unchanged to
 * Source.forNumber.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class AudioCaptureStreamConfigurationRequestSourceLiteMap implements Internal.EnumLiteMap<AppPoint.AudioCaptureStreamConfigurationRequest.Source> {
    AudioCaptureStreamConfigurationRequestSourceLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.AudioCaptureStreamConfigurationRequest.Source.forNumber(number);
    }
}
