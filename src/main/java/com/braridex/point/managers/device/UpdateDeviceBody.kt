/*
 * Describes a JSON request body for changing a device's settings. Each property maps through
 * Gson's SerializedName to a snake_case key, is mutable, and defaults to null, so a caller can set
 * only the settings it means to send.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.device.DeviceMountingLocation

/**
 * Under Gson's default settings, null properties are left out of the output, so an unset field is
 * absent rather than sent as null; an empty reactions list is still written as [].
 */
data class UpdateDeviceBody(
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("room_type")
    var roomType: DeviceMountingLocation? = null,
    @SerializedName("configuration")
    var configuration: DeviceConfiguration? = null,
    @SerializedName("nightlight_mode")
    var nightlightMode: DeviceNightLightMode? = null,
    @SerializedName("nightlight_start_at")
    var nightlightStartAt: String? = null,
    @SerializedName("nightlight_end_at")
    var nightlightEndAt: String? = null,
    @SerializedName("report_interval")
    var deviceReportInterval: DeviceReportInterval? = null,
    @SerializedName("listening_mode")
    var listeningMode: DeviceListeningMode? = null,
    @SerializedName("glassbreak_config")
    var glassbreakConfiguration: DeviceGlassbreakConfiguration? = null,
    @SerializedName("alarm_recognition")
    var alarmRecognitionMode: DeviceAlarmRecognition? = null,
    @SerializedName("reactions")
    var reactions: List<DeviceReaction>? = null,
    @SerializedName("quiet_hours")
    var quietHours: DeviceQuietHours? = null,
    @SerializedName("placed_outdoors")
    var placedOutdoors: Boolean? = null
)
