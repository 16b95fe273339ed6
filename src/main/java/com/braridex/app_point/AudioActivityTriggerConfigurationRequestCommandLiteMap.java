/*
 * Maps a wire number to the AudioActivityTriggerConfigurationRequest Command constant for the
 * protobuf runtime, delegating each lookup to that enum's forNumber method.
 */
package com.braridex.app_point;

import com.google.protobuf.Internal;

class AudioActivityTriggerConfigurationRequestCommandLiteMap implements Internal.EnumLiteMap<AppPoint.AudioActivityTriggerConfigurationRequest.Command> {
    AudioActivityTriggerConfigurationRequestCommandLiteMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return AppPoint.AudioActivityTriggerConfigurationRequest.Command.forNumber(number);
    }
}
