/*
 * Security-alarm section of UpdateNoisePresetBody, sent under the key security_alarm.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so either setting can be given alone.
 */
data class UpdateSecurityAlarmConfigurationBody(
    @SerializedName("instantly_turn_on")
    var instantlyTurnOnAlarm: Boolean? = null,
    @SerializedName("grace_period")
    var gracePeriod: Int? = null
)
