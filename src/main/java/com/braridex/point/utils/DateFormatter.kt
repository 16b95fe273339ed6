/*
 * Date and time helpers: shift a Date by fractional seconds, build a locale-aware SimpleDateFormat
 * from a pattern skeleton, format minute counts as hours or h:mm text, and write an ISO-8601
 * timestamp in the device zone.
 */
package com.braridex.point.utils

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

/**
 * Seconds become milliseconds and are truncated toward zero, so 1.5 seconds adds 1500 ms.
 */
fun addSeconds(seconds: Double, date: Date) = Date(date.time + (seconds * 1000).toLong())

/**
 * Returns [SimpleDateFormat] instance initialized with localized DateFormat
 * pattern matches the common skeleton best.
 */
fun Calendar.simpleDateFormat(format: MinutDateFormat): SimpleDateFormat {
    val localizedPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), format.pattern)
    return SimpleDateFormat(localizedPattern, Locale.getDefault()).apply {
        timeZone = this@simpleDateFormat.timeZone
        applyLocalizedPattern(localizedPattern)
    }
}

fun Double.formatHours(): String {
    // The value is read as minutes and rounded to whole hours, so 150.0 gives 2.5, which prints as
    // "3".
    return String.format("%.0f", this / 60)
}

fun Float.formatDuration(): String {
    // Negative input is clamped to 0 and fractions are dropped, so 125.9 prints as "2:05".
    val duration = if (this < 0) 0 else this.toInt()

    val hours: Int = duration / 60

    val minutes: Int = duration % 60

    return "$hours:" + String.format("%02d", minutes)
}

fun Date.toApiDate(): String {
    // Shown in the device's default time zone
    return DateTime(this).toDateTime(DateTimeZone.getDefault()).toString(ISODateTimeFormat.dateTime())
}
