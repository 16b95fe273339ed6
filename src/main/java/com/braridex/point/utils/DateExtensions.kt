package com.braridex.point.utils

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Local midnight (device time zone) of the day the date falls on.
 */
fun startOfDay(date: Date): Date = date.toCalendar().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * Calendar days, so the wall-clock time stays the same across a daylight-saving change.
 */
infix fun Date.addDays(days: Int): Date = toCalendar().apply { add(Calendar.DAY_OF_YEAR, days) }.time

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

/**
 * The same time of day on the given month (1 = January) and day of this calendar's year.
 */
fun Calendar.withMonthAndDay(month: Int, day: Int): Date =
    (clone() as Calendar).apply { set(get(Calendar.YEAR), month - 1, day) }.time

/**
 * Hour of day (0-23) and minute of the date in this calendar's time zone.
 */
fun Calendar.hourOf(date: Date): Int = (clone() as Calendar).also { it.time = date }.get(Calendar.HOUR_OF_DAY)

fun Calendar.minuteOf(date: Date): Int = (clone() as Calendar).also { it.time = date }.get(Calendar.MINUTE)

/**
 * Whole calendar days from the date to now in this calendar's time zone; yesterday gives 1.
 */
fun Calendar.daysSince(date: Date): Int {
    fun dayStart(time: Date) = (clone() as Calendar).apply {
        this.time = time
        set(Calendar.HOUR_OF_DAY, 12)
    }.timeInMillis
    return Math.round((dayStart(Date()) - dayStart(date)) / 86_400_000.0).toInt()
}

fun Date.secondsSince(date: Date): Double = (time - date.time) / 1000.0

/**
 * A time of day as the API sends it ("22:00" or "22:00:00") on 1 January 1970, device time zone;
 * null when it can't be read.
 */
fun parseTimeOfDay(timeOfDay: String): Date? = try {
    SimpleDateFormat("HH:mm", Locale.ROOT).parse(timeOfDay)
} catch (e: ParseException) {
    null
}

/**
 * A time of day from the API in the device's 12- or 24-hour style; text that can't be read is
 * returned as it is.
 */
fun formatTimeOfDay(context: Context, timeOfDay: String): String =
    parseTimeOfDay(timeOfDay)?.let { android.text.format.DateFormat.getTimeFormat(context).format(it) } ?: timeOfDay

/**
 * With a pattern, the date as the user reads it; without one, as the API takes it ([toApiDate]).
 */
fun formatDate(date: Date?, pattern: String? = null): String? = date?.let {
    if (pattern == null) it.toApiDate() else SimpleDateFormat(pattern, Locale.getDefault()).format(it)
}

/**
 * Seconds left as minutes and seconds, e.g. 125.4 gives "2:05"; below zero counts as zero.
 */
fun formatCountdown(seconds: Float): String {
    val total = seconds.coerceAtLeast(0f).toInt()
    return String.format(Locale.ROOT, "%d:%02d", total / 60, total % 60)
}
