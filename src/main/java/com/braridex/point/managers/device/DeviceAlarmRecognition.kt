package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Recognition of smoke and CO alarm sounds ("alarm_recognition").
 */
enum class DeviceAlarmRecognition {
    @SerializedName("on")
    ON,

    @SerializedName("off")
    OFF,
}
