package com.braridex.point.features.devices.devicedetails

import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.hoursToSeconds
import java.util.Calendar
import java.util.Date

/**
 * The time spans a sensor chart can show: the last day, week, month or year up to now.
 */
enum class ChartDateInterval(private val field: Int, private val resolutionSeconds: Double) {
    DAY(Calendar.DAY_OF_YEAR, 300.0),
    WEEK(Calendar.WEEK_OF_YEAR, hoursToSeconds(1.0)),
    MONTH(Calendar.MONTH, hoursToSeconds(4.0)),
    YEAR(Calendar.YEAR, hoursToSeconds(24.0));

    /**
     * The range from one interval ago to now, in the calendar's time zone, with the sample
     * spacing (seconds) asked of the backend for it.
     */
    fun toDataRequestRange(calendar: Calendar): DataRequestRange {
        val end = Date()
        val start = (calendar.clone() as Calendar).apply {
            time = end
            add(field, -1)
        }.time
        return DataRequestRange(DateRange(start, end), resolutionSeconds)
    }
}
