/*
 * Helpers that use the receiver Calendar as a scratch converter between Date values and field
 * maps. Each call overwrites the calendar's time first, so results depend only on the arguments
 * and the calendar's zone. Sharing one instance across threads would mix their states.
 * floorToInterval and startOfDay read fields through getFieldValues and rebuild a Date through
 * dateFromFieldMap.
 */
package com.braridex.point.features.compose.chart

import java.util.Calendar
import java.util.Date

internal fun Calendar.getFieldValues(fields: List<Int>, date: Date): MutableMap<Int, Int> {
    time = date

    val result = mutableMapOf<Int, Int>()
    for (field in fields) {
        result[field] = get(field)
    }

    return result
}

internal fun Calendar.addToDate(field: Int, amount: Int, date: Date): Date {
    time = date
    this.add(field, amount)
    return time
}

internal fun Calendar.dateFromFields(
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int,
    hourOfDay: Int,
    minute: Int
): Date {
    return dateFromFieldMap(
        mapOf(
            Calendar.YEAR to year,
            Calendar.MONTH to monthOfYear,
            Calendar.DAY_OF_MONTH to dayOfMonth,
            Calendar.HOUR_OF_DAY to hourOfDay,
            Calendar.MINUTE to minute
        )
    )
}

internal fun Calendar.dateFromFieldMap(fieldMap: Map<Int, Int>): Date {
    // Starting from the epoch means fields not in the map take the epoch's values in the
    // calendar's zone, not leftovers from an earlier call.
    time = Date(0)
    fieldMap.forEach { set(it.key, it.value) }
    return time
}

internal fun Calendar.floorToInterval(
    date: Date,
    fields: List<Int>,
    interval: Int
): Date {
    // Only the last field is rounded; the others keep their values and anything not listed is
    // reset by dateFromFieldMap.
    val field = fields.lastOrNull() ?: Calendar.YEAR

    val fieldMap = getFieldValues(fields, date)

    // Time-of-day fields and the month start at 0, the other date fields start at 1
    when (field) {
        Calendar.MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND -> {
            // These fields start at 0: with interval 15 and minute 37, 37 - 37 % 15 = 30.
            fieldMap[field] = fieldMap[field]!! - fieldMap[field]!! % interval
        }
        else -> {
            // These fields start at 1: with interval 7 and day 10, 10 - 9 % 7 = 8, so steps begin
            // on days 1, 8 and 15.
            fieldMap[field] = fieldMap[field]!! - (fieldMap[field]!! - 1) % interval
        }
    }

    return dateFromFieldMap(fieldMap)
}

internal fun Calendar.nextTimeOfDay(hourOfDay: Int, minute: Int, date: Date): Date {
    time = date
    set(Calendar.HOUR_OF_DAY, hourOfDay)
    set(Calendar.MINUTE, minute)
    // An equal time also rolls forward, so the result is always after date: asking for 08:00 at
    // exactly 08:00 gives 08:00 the next day.
    if (time <= date) {
        add(Calendar.DAY_OF_MONTH, 1)
    }

    return time
}

internal fun Calendar.startOfDay(date: Date): Date {
    val fieldMap = getFieldValues(listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH), date)
    fieldMap[Calendar.HOUR_OF_DAY] = 0
    fieldMap[Calendar.MINUTE] = 0
    fieldMap[Calendar.SECOND] = 0
    fieldMap[Calendar.MILLISECOND] = 0
    return dateFromFieldMap(fieldMap)
}
