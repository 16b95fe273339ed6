/*
 * One scheduled alarm rule: an id, the alarm state to apply, a time-of-day string and the weekdays
 * it covers.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets instances go through Java serialization, which also requires each field's
 * value to be serializable.
 */
data class ScheduledAlarmRule(
    @SerializedName("id")
    val id: String,
    @SerializedName("alarm_state")
    val alarmState: ScheduledAlarmState,
    @SerializedName("time_of_day")
    val timeOfDay: String,
    @SerializedName("weekdays")
    val weekDays: List<Weekday>
) : Serializable
