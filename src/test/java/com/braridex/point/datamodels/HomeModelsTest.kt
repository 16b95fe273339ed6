/*
 * Checks the home data models: Gson parsing of the API's snake_case JSON into Home with its
 * derived flags, HomesFilter query maps, the occupancy chart point, splitting a time series into
 * runs, and the quiet hours noise threshold. Each test builds its input in place and needs no app
 * or backend.
 */
package com.braridex.point.datamodels

import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.HomesFilter
import com.braridex.point.datamodels.home.Occupancy
import com.braridex.point.datamodels.home.OccupancyStatus
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date

class HomeModelsTest {
    @Test
    fun homeParsesFromTheApiAndDerivesAccess() {
        // A member role gives member access but not admin access. A fire alarm with status alert
        // counts as an active safety alarm, and the timezone field sets the home's calendar zone.
        val home = Gson().fromJson(
            """{"home_id":"h1","name":"Flat","user_role":"member","timezone":"Europe/Stockholm",
               "fire_alarm":{"available":true,"status":"alert"},"occupancy":{"status":"crowd_detected"}}""",
            Home::class.java
        )
        assertEquals("h1", home.id)
        assertTrue(home.hasMemberAccess())
        assertFalse(home.isAdminOrAbove)
        assertTrue(home.hasActiveSafetyAlarms())
        assertTrue(home.occupancy!!.isCrowdDetected)
        assertEquals("Europe/Stockholm", home.calendar.timeZone.id)
    }

    @Test
    fun nameFilterSearchesForItsText() {
        // Name sends its text under "name"; Batch joins its ids with commas under "ids".
        assertEquals(mapOf("name" to "flat"), HomesFilter.Name("flat").toQueryMap())
        assertEquals(mapOf("ids" to "a,b"), HomesFilter.Batch(listOf("a", "b")).toQueryMap())
    }

    @Test
    fun occupancyPairsTheLatestCountWithItsTime() {
        val at = Date(1_700_000_000_000)
        val pair = Occupancy(status = OccupancyStatus.PROCESSING, latestScannedDevices = 7, latestScannedDevicesUpdatedAt = at).timeValuePair!!
        assertEquals(at, pair.date)
        assertEquals(7.0, pair.value, 0.0)
        // The same count under WAITING_FOR_DATA gives no point.
        assertNull(Occupancy(status = OccupancyStatus.WAITING_FOR_DATA, latestScannedDevices = 7, latestScannedDevicesUpdatedAt = at).timeValuePair)
    }

    @Test
    fun timeSeriesSplitsIntoRunsAtGaps() {
        // The entry [2] has no value, so it splits the series: [10] and [30, 40]. Each entry's
        // first element is a time in seconds, so 3 becomes Date(3000).
        val series = TimeSeriesDataResponse(values = listOf(listOf(1.0, 10.0), listOf(2.0), listOf(3.0, 30.0), listOf(4.0, 40.0)))
            .toChartSeries { it }
        assertEquals(listOf(listOf(10.0), listOf(30.0, 40.0)), series.map { run -> run.map { it.value } })
        assertEquals(Date(3000), series[1][0].date)
    }

    @Test
    fun quietHoursThresholdAppliesAcrossMidnightIncludingItsEnds() {
        val threshold = NoiseThreshold(
            threshold = 70, durationSeconds = 300, isQuietHoursEnabled = true,
            quietHours = QuietHours("22:00", "07:00", 50, 300)
        )
        val calendar = Calendar.getInstance()
        // A fixed day in the default zone, month 0 being January. The same calendar is reused for
        // every time.
        fun at(hour: Int, minute: Int) = calendar.apply { set(2024, 0, 10, hour, minute, 0) }.time
        assertEquals(50, threshold.getThresholdForTime(at(22, 0), calendar))
        assertEquals(50, threshold.getThresholdForTime(at(3, 0), calendar))
        // The window from 22:00 to 07:00 wraps past midnight and includes both ends, so 07:00
        // still gets 50.
        assertEquals(50, threshold.getThresholdForTime(at(7, 0), calendar))
        assertEquals(70, threshold.getThresholdForTime(at(12, 0), calendar))
        // With quiet hours off, the base 70 applies even at 23:00.
        assertEquals(70, threshold.copy(isQuietHoursEnabled = false).getThresholdForTime(at(23, 0), calendar))
    }
}
