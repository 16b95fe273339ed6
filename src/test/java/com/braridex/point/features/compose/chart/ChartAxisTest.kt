/*
 * Unit-tests the chart's geometry without Android: value and date to pixel mapping, flooring dates
 * to tick intervals, x-axis ticks and their label formats, and the value ranges of thresholds and
 * bars. Every date is built in UTC with a US locale through dateFromFields, so results do not
 * depend on the machine's zone.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.braridex.point.features.compose.chart.chartdata.BarChartContent
import com.braridex.point.features.compose.chart.chartdata.OldQuietHoursThresholdLineContent
import com.braridex.point.features.compose.chart.chartdata.ThresholdLineContent
import com.braridex.point.features.compose.chart.extensions.valueToY
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ChartAxisTest {
    private val utc = TimeZone.getTimeZone("UTC")
    private fun calendar() = Calendar.getInstance(utc, Locale.US)
    /**
     * Months use the Calendar constants, which count from zero.
     */
    private fun date(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0) = calendar().dateFromFields(y, m, d, h, min)

    @Test
    fun valuesMapToPixelsInvertedAndDatesLinearly() {
        val size = Size(1000f, 100f)
        val values = ValueRange(0.0, 50.0)
        // y is inverted: with height 100 and values 0 to 50, 10 maps to 100 - 10/50 × 100 = 80,
        // the top value to 0 and the bottom to 100.
        assertEquals(80f, 10.0.valueToY(size, values), 0.001f)
        assertEquals(0f, 50.0.valueToY(size, values), 0.001f)
        assertEquals(100f, 0.0.valueToY(size, values), 0.001f)

        val start = date(2024, Calendar.MARCH, 1)
        val range = DateRange(start, start.plusSeconds(10_000.0))
        // x is linear in time: 2500 of 10 000 seconds across a width of 1000 gives 250.
        assertEquals(250f, start.plusSeconds(2500.0).xValueOf(size, range), 0.001f)
        assertEquals(1000f, range.endAt.xValueOf(size, range), 0.001f)
    }

    @Test
    fun flooringRoundsTheFinestFieldAndCountsMonthsFromZero() {
        val fields = listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
        // Only the finest field, minutes, floors to a multiple of 15: 47 becomes 45.
        assertEquals(date(2024, Calendar.MAY, 7, 13, 45), calendar().floorToInterval(date(2024, Calendar.MAY, 7, 13, 47), fields, 15))

        val months = listOf(Calendar.YEAR, Calendar.MONTH)
        // Month indexes start at 0, so a 3-month step floors May (index 4) to April (index 3), and
        // January (index 0) stays.
        assertEquals(date(2024, Calendar.APRIL, 1), calendar().floorToInterval(date(2024, Calendar.MAY, 20), months, 3))
        assertEquals(date(2024, Calendar.JANUARY, 1), calendar().floorToInterval(date(2024, Calendar.JANUARY, 20), months, 3))
    }

    @Test
    fun axisTicksAreIncreasingWithoutRepeats() {
        listOf(XAxisStyle.DYNAMIC_DATES, XAxisStyle.STATIC_DATES).forEach { style ->
            val start = date(2024, Calendar.DECEMBER, 30, 10, 17)
            // One day, ten days and one hour from a start that is not on a tick, close enough to a
            // year's end that the ten-day range crosses into the next year.
            listOf(daysToSeconds(1.0), daysToSeconds(10.0), hoursToSeconds(1.0)).forEach { duration ->
                val range = DateRange(start, start.plusSeconds(duration))
                val ticks = XAxisCompanion.buildAxisValues(range, calendar(), 5, style)
                assertTrue("$style $duration: ${ticks.map { it.date }}", ticks.zipWithNext().all { (a, b) -> a.date < b.date })
                // The first and last ticks must enclose the range, not only fall inside it.
                assertTrue(ticks.first().date <= range.startAt && ticks.last().date >= range.endAt)
                if (style == XAxisStyle.DYNAMIC_DATES) assertTrue(ticks.any { it.contextFormat != null })
            }
        }
    }

    @Test
    fun axisLabelsShowTheCalendarYear() {
        val start = date(2024, Calendar.DECEMBER, 30)
        fun labels(duration: Double) = XAxisCompanion
            .buildAxisValues(DateRange(start, start.plusSeconds(duration)), calendar(), 3, XAxisStyle.DYNAMIC_DATES)
            .first()
        val format = { pattern: String, at: Date -> SimpleDateFormat(pattern, Locale.US).apply { timeZone = utc }.format(at) }

        val yearTick = labels(daysToSeconds(3 * 365.0))
        // Over three years the first tick is titled by its year alone.
        assertEquals("2024", format(yearTick.titleFormat!!, yearTick.date))
        val dayTick = XAxisCompanion
            .buildAxisValues(DateRange(start, start.plusSeconds(daysToSeconds(4.0))), calendar(), 5, XAxisStyle.DYNAMIC_DATES)
            .first { it.contextFormat != null }
        // At a year's last day a week-based year pattern can already give the next year, so this
        // pins the context format to the calendar year.
        assertEquals("2024", format(dayTick.contextFormat!!, date(2024, Calendar.DECEMBER, 31)))
    }

    @Test
    fun thresholdLinesAndBarsKeepTheirValuesInRange() {
        val start = date(2024, Calendar.MARCH, 1)
        assertEquals(ValueRange(70.0, 70.0), ThresholdLineContent(threshold = 70.0, startTime = start).valueRange)
        assertEquals(
            ValueRange(45.0, 70.0),
            OldQuietHoursThresholdLineContent(70.0, 45.0, "22:00", "07:00", start, calendar()).valueRange
        )

        val bars = BarChartContent(
            listOf(ChartDataPoint(-40.0, null, null, start), ChartDataPoint(-60.0, null, null, start.plusSeconds(3600.0))),
            3600.0, Color.Black, null, Color.Red
        )
        // The bars are -40 and -60: the minimum is the lowest bar, and the maximum lies above the
        // highest one, at -38.
        val range = bars.valueRange!!
        assertEquals(-60.0, range.min, 0.0001)
        assertEquals(-38.0, range.max, 0.0001)
        // Halfway through the first bar's 3600-second width finds that bar; three hours in lies
        // past both bars and finds none.
        assertEquals(-40.0, bars.pointAt(start.plusSeconds(1800.0))!!.value, 0.0)
        assertNull(bars.pointAt(start.plusSeconds(3 * 3600.0)))

        val positiveBars = BarChartContent(
            listOf(ChartDataPoint(10.0, null, null, start), ChartDataPoint(15.0, null, null, start.plusSeconds(3600.0))),
            3600.0, Color.Black, null, Color.Red
        )
        // With only positive values the minimum is 0, not the lowest bar.
        assertEquals(0.0, positiveBars.valueRange!!.min, 0.0)
    }

    @Test
    fun aNegativeMinimumSnapsDownToAStep() {
        val start = date(2024, Calendar.MARCH, 1)
        val lines = listOf(ThresholdLineContent(threshold = -13.2, startTime = start), ThresholdLineContent(threshold = 8.0, startTime = start))
        val range = computeChartValueRange(lines, 5, ValueRange(-40.0, 100.0), 0.5, null)
        // Whatever step the minimum snaps to, the range must still hold -13.2 and 8.0.
        assertTrue("$range", range.min <= -13.2 && range.max >= 8.0)
    }
}
