/*
 * Holds a start and end Date, measures the span in seconds and slides the window so it fits inside
 * a bounding range.
 */
package com.braridex.point.features.compose.chart

import java.util.Date

class DateRange(val startAt: Date, val endAt: Date) {

    fun durationSeconds() = endAt.toEpochSeconds() - startAt.toEpochSeconds()

    /**
     * Moves the window instead of trimming it and caps its length at the bound's length; the start
     * check wins when both ends are outside. Example: a 10s window starting 3s before a 60s bound
     * becomes the bound's first 10s, and a 90s window in that bound is cut to 60s.
     */
    fun clampTo(range: DateRange): DateRange {
        val start = range.startAt
        val end = range.endAt

        return when {
            startAt < start -> {
                val delta = kotlin.math.min(range.durationSeconds(), durationSeconds())
                DateRange(start, start.plusSeconds(delta))
            }
            endAt > end -> {
                DateRange(end.plusSeconds(-kotlin.math.min(range.durationSeconds(), durationSeconds())), end)
            }
            else -> this
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateRange) return false

        if (startAt != other.startAt) return false
        if (endAt != other.endAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startAt.hashCode()
        result = 31 * result + endAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateRange(startAt=$startAt, endAt=$endAt)"
    }
}
