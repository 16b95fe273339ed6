/*
 * Both alarm settings are nullable, so an absent instantly_turn_on or grace_period stays null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class SecurityAlarmConfiguration(
    @SerializedName("instantly_turn_on")
    val instantlyTurnOnAlarm: Boolean?,
    @SerializedName("grace_period")
    val gracePeriod: Int?
)
