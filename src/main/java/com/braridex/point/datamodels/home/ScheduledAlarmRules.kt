/*
 * Gson wrapper for scheduled alarm rules; the list is null when the key is absent.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class ScheduledAlarmRules(
    @SerializedName("rules")
    val rules: List<ScheduledAlarmRule>?)
