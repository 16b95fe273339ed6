/*
 * Gson model of a device's latest readings per sensor, with a lookup map by SensorType.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.SensorType

/**
 * sensorValueMap has no entry for pressure, so looking it up returns null. The map is rebuilt on
 * each access.
 */
data class DeviceLatestSensorValues(
    @SerializedName("temperature")
    val temperatureValues: TimeValuePair?,

    @SerializedName("sound")
    val soundValues: TimeValuePair?,

    @SerializedName("humidity")
    val humidityValues: TimeValuePair?,

    @SerializedName("pressure")
    val pressureValues: TimeValuePair?,
){
    /**
     * Maps the temperature, sound and humidity sensors to their latest values
     */
    val sensorValueMap: Map<SensorType, TimeValuePair?>
        get() = mapOf(
            SensorType.TEMPERATURE to temperatureValues,
            SensorType.SOUND to soundValues,
            SensorType.HUMIDITY to humidityValues
        )
}
