package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Security alarm of a home. While a grace period runs, gracePeriodExpiresAt tells when it ends and
 * gracePeriodTime how long it is in seconds.
 */
data class Alarm(
    @SerializedName("alarm_status")
    val alarmStatus: AlarmStatus? = null,
    @SerializedName("escalation_status")
    val escalationStatus: AlarmEscalationStatus? = null,
    @SerializedName("grace_period_expires_at")
    val gracePeriodExpiresAt: Date? = null,
    @SerializedName("grace_period_time")
    val gracePeriodTime: Double? = null,
    @SerializedName("silent_alarm")
    val silentAlarm: Boolean? = null,
    @SerializedName("scheduled_alarm_active")
    val scheduledAlarmActive: Boolean? = null,
    @SerializedName("events")
    val events: List<AlarmInfoEvent>? = null,
    @SerializedName("escalated_by")
    val escalatedBy: String? = null,
    @SerializedName("escalation_cancelled_by")
    val escalationCancelledBy: String? = null
)
