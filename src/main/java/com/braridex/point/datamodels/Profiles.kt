package com.braridex.point.datamodels

import com.braridex.point.managers.device.Device
import com.braridex.point.utils.hourOf
import com.braridex.point.utils.minuteOf
import com.braridex.point.utils.parseTimeOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Only the threshold matching the device's placement counts: outdoors when placedOutdoors is true,
 * indoors otherwise, including null.
 */
fun NoisePreset.isNoiseAlertEnabled(device: Device?): Boolean {
    if (device != null) {
        if (device.placedOutdoors == true) {
            return this.outdoorNoiseThreshold?.isQuietHoursEnabled == true
        } else {
            return this.indoorNoiseThreshold?.isQuietHoursEnabled == true
        }
    }

    // A null device means no alert is enabled.
    return false
}

// True when the given date, formatted as HH:mm in the given time zone, falls within the quiet hours
private fun QuietHours.isWithinQuietHours(date: Date, timeZone: TimeZone): Boolean {
    val start = this.startTimeOfDay
    val end = this.endTimeOfDay
    // Locale.ROOT keeps the digits ASCII, so the lexicographic string comparison below matches
    // time order.
    val timeFormat = SimpleDateFormat("HH:mm", Locale.ROOT).apply {
        this.timeZone = timeZone
    }
    val current = timeFormat.format(date)

    // When start > end the range spans midnight, so only times after end and up to start fall
    // outside.
    return !(if (start <= end) {
        (current < start || current > end)
    } else {
        (current > end && current <= start)
    })
}

/**
 * A null placedOutdoors picks the indoor threshold.
 */
fun NoisePreset.getActiveThreshold(device: Device): NoiseThreshold? {
    return if (device.placedOutdoors == true) {
        this.outdoorNoiseThreshold
    } else {
        this.indoorNoiseThreshold
    }
}

fun NoisePreset.getActiveQuietHoursEnd(device: Device): String? {
    return if (device.placedOutdoors == true) {
        this.outdoorNoiseThreshold?.quietHours?.endTimeOfDay
    } else {
        this.indoorNoiseThreshold?.quietHours?.endTimeOfDay
    }
}

fun NoisePreset.getActiveQuietHoursStart(device: Device): String? {
    return if (device.placedOutdoors == true) {
        this.outdoorNoiseThreshold?.quietHours?.startTimeOfDay
    } else {
        this.indoorNoiseThreshold?.quietHours?.startTimeOfDay
    }
}

// Calculates the noise threshold depending on current time
/*
Quiet hours may span midnight, e.g. 22:00 to 07:00. In that case the start or the end is moved onto
another 24h cycle so that the current time can be compared against one continuous range:
1 -> Current time is before the end of quiet hours: the start is moved to the previous day
  ex: 22:00 (1320) becomes -120
2 -> Current time is after the start of quiet hours: the end is moved to the next day
  ex: 07:00 (420) becomes 1860
*/
fun NoiseThreshold.getThresholdForTime(date: Date, calendar: Calendar): Int {
    // Get current time as minutes
    val currentHour = calendar.hourOf(date)
    val currentMinute = calendar.minuteOf(date)
    val currentTime = currentHour * 60 + currentMinute

    return this.quietHours?.let {
        // Parse start quietHours hour
        val startQuietHour = parseTimeOfDay(it.startTimeOfDay)
        // A time of day that fails to parse falls back to 0, which is midnight.
        var startQuietTime = startQuietHour?.let {
            val calendar = Calendar.getInstance()
            calendar.hourOf(it) * 60 + calendar.minuteOf(it)
        } ?: 0

        // Parse end quietHours hour
        val endQuietHour = parseTimeOfDay(it.endTimeOfDay)
        var endQuietTime = endQuietHour?.let {
            val calendar = Calendar.getInstance()
            calendar.hourOf(it) * 60 + calendar.minuteOf(it)
        } ?: 0

        // Quiet hours span midnight: move start or end onto another 24h cycle
        if (startQuietTime > endQuietTime) {
            // Example with 22:00 to 07:00 at 03:00 (180): start becomes 1320 - 1440 = -120, giving
            // -120..420.
            if (currentTime <= endQuietTime) {
                startQuietTime -= 1440
            } else if (currentTime >= startQuietTime) {
                // At 23:00 (1380) the end becomes 420 + 1440 = 1860, giving 1320..1860; times
                // between end and start stay outside.
                endQuietTime += 1440
            }
        }

        // Both ends are inclusive, and the quiet hours threshold applies only while quiet hours
        // are enabled.
        val thresholdForTime = if (this.isQuietHoursEnabled && currentTime in startQuietTime..endQuietTime) {
            it.threshold
        } else {
            this.threshold
        }

        thresholdForTime
    } ?: this.threshold
}
