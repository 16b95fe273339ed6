/*
 * Partial alarm update body for Gson; every field defaults to null, so a caller can name only the
 * fields it sets.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class UpdateAlarmBody(
    @SerializedName("alarm_status") val alarmStatus: AlarmStatus? = null,
    @SerializedName("alarm_mode") val alarmMode: AlarmMode? = null,
    @SerializedName("silent_alarm") val silentAlarm: Boolean? = null,
    @SerializedName("scheduled_alarm_active") val scheduledAlarmActive: Boolean? = null
)
