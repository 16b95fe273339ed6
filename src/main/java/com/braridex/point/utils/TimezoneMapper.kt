/*
 * Maps coordinates to an index into a fixed list of whole-hour Etc zone ids; latitude only serves
 * the range check.
 */
package com.braridex.point.utils

/**
 * The time zone of a place from its coordinates, by the nautical zone of its longitude (15 degrees
 * an hour); political borders are not known here.
 */
object TimezoneMapper {
    /**
     * "unknown" first, then Etc/GMT+12 (UTC-12) to Etc/GMT-12 (UTC+12); Etc ids count with the
     * opposite sign.
     */
    val timezones: List<String> = listOf("unknown") + (-12..12).map { offset ->
        if (offset == 0) "Etc/GMT" else "Etc/GMT" + (if (offset < 0) "+" else "-") + Math.abs(offset)
    }

    /**
     * The index into [timezones]; 0 ("unknown") for coordinates out of range.
     */
    fun indexFor(latitude: Float, longitude: Float): Int {
        if (latitude !in -90f..90f || longitude !in -180f..180f) return 0
        // Offset k lands at index k + 13. Longitude 18.07 gives round(1.2) = 1, index 14,
        // Etc/GMT-1.
        return Math.round(longitude / 15f) + 13
    }
}
