/*
 * Carries one scheduled alarm rule, its alarm state, time of day and weekdays, which Gson writes
 * under snake_case JSON keys such as alarm_state.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.home.ScheduledAlarmState
import com.braridex.point.datamodels.home.Weekday

data class CreateUpdateRuleBody(
    @SerializedName("alarm_state")
    val alarmState: ScheduledAlarmState,
    @SerializedName("time_of_day")
    val timeOfDay: String,
    @SerializedName("weekdays")
    val weekdays: List<Weekday>
)
