/*
 * Stores and reads per-home dates in SharedPreferences as epoch milliseconds, under keys built
 * from a fixed prefix plus the home id. The readers return null when the key is absent or holds 0,
 * so a date of exactly the epoch also reads back as null.
 */
package com.braridex.point.managers

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Date

fun SharedPreferences.setLogBadgeDate(
    homeId: String,
    dateTime: Date
) {
    val keyLogBadgeDateKey = "LOG_BADGE_DATE_$homeId"
    // The androidx edit helper applies the change asynchronously by default, since commit defaults
    // to false.
    this.edit {
        this.putLong(keyLogBadgeDateKey, dateTime.time)
    }
}

fun SharedPreferences.getLogBadgeDate(
    homeId: String
): Date? {
    val keyLogBadgeDateKey = "LOG_BADGE_DATE_$homeId"
    val longDate = this.getLong(keyLogBadgeDateKey, 0L)
    // 0 means no date has been stored for this home
    return if (longDate != 0L) {
        Date(longDate)
    } else null
}

/** When the homes list first showed the home, or null before that. */
fun SharedPreferences.homeFirstSeenDate(homeId: String): Date? =
    getLong("HOME_FIRST_SEEN_DATE_$homeId", 0L).takeIf { it != 0L }?.let { Date(it) }

/**
 * Writes under the same key that homeFirstSeenDate reads, so the two must keep the prefix in step.
 */
fun SharedPreferences.setHomeFirstSeenDate(homeId: String, date: Date) {
    edit { putLong("HOME_FIRST_SEEN_DATE_$homeId", date.time) }
}

/**
 * Writes pair.first as the key and pair.second as the value; the caller still has to apply or
 * commit the editor.
 */
fun SharedPreferences.Editor.putStringPair(pair: Pair<String,String>) {
    this.putString(pair.first, pair.second)
}
fun SharedPreferences.Editor.putStringPairs(pair: Pair<String,String>) {
    this.putString(pair.first, pair.second)
}
