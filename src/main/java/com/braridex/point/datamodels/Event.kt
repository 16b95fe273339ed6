package com.braridex.point.datamodels

import android.content.SharedPreferences

import com.braridex.point.managers.getLogBadgeDate

import java.util.Date

/** Checks if the list has events of [homeId], other than automatic alarm on/off, newer than the last log badge date. */
fun List<HomeEvent>.hasManualEventsSince(homeId: String, sharedPreferences: SharedPreferences): Boolean {
    // With no stored badge date the epoch is used, so every event of the home counts as newer.
    val latestLogBadgeDate = sharedPreferences.getLogBadgeDate(homeId) ?: Date(0)
    return this.filter { it.homeId == homeId }
        .filter { it.eventTime > latestLogBadgeDate }
        .filter { it.eventType != "alarm_on_automatically" && it.eventType != "alarm_off_automatically" }
        .any()
}
