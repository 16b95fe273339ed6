/*
 * Converts between Date and seconds, and maps a Date to a horizontal pixel position on a canvas
 * that spans a DateRange.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.ui.geometry.Size
import java.util.Date

fun Date.plusSeconds(seconds: Double) = Date(time + (seconds * 1000).toLong())

operator fun Double.plus(date: Date): Date = date.plusSeconds(this)

fun daysToSeconds(days: Double): Double = hoursToSeconds(days) * 24
fun hoursToSeconds(hours: Double): Double = hours * 60 * 60

fun Date.toEpochSeconds(): Double = time / 1000.0
fun Date.secondsBetween(date: Date): Double =
    (time - date.time) / 1000.0

/**
 * Scales the date's offset from the range start by width over duration, so a 1000px canvas over
 * 100s puts a date 25s in at x=250; dates outside the range give negative or beyond-width values.
 */
fun Date.xValueOf(canvasSize: Size, dateRange: DateRange): Float {
    val width = canvasSize.width
    val durationSeconds = dateRange.durationSeconds()
    val pixelPerSecond = width / durationSeconds
    return (toEpochSeconds() - dateRange.startAt.toEpochSeconds())
        .times(pixelPerSecond)
        .toFloat()
}
