package com.braridex.point.features.overview

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import backend.jsonObjectOf
import backend.str
import android.view.View
import android.widget.TextView
import com.braridex.point.AppDriver
import com.braridex.point.R
import com.braridex.point.features.home.homeoverview.occupancy.OccupancyCapacityActivity
import org.junit.Assert.assertEquals
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue 9: a home's overview (Homes tab, then a home) and what its cards and sheets do. One class a
 * job: the app's Compose frame clock does not run again after the first start in a JVM (Robolectric
 * resets the main looper between methods), so each job starts in a fresh JVM.
 */
// A tall screen, so the homes list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
abstract class OverviewBase {
    protected val app = AppDriver()

    @Before
    fun setUp() {
        // Frames come as the driver's clock advances (one per 16 ms), not at once on request: an
        // endless animation (a progress ring, a pulsing alert) would otherwise never let it idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun tearDown() {
        app.stop()
    }

    protected fun home(): JsonObject = app.backend.store.get("homes", HOME)!!

    protected fun part(key: String): JsonObject = home().getAsJsonObject(key)

    /** Sets fields of one of the home's parts in the store, as the backend would have them. */
    protected fun setPart(key: String, vararg fields: Pair<String, Any?>) {
        val fresh = part(key).deepCopy()
        jsonObjectOf(*fields).entrySet().forEach { (k, v) -> fresh.add(k, v) }
        app.backend.store.update("homes", HOME, jsonObjectOf(key to fresh))
    }

    /** From the start: the Homes tab, then the home's row; waits for its devices section. */
    protected fun openHome() {
        app.startSignedIn()
        app.tap("Homes")
        app.tap("Anchor House")
        app.waitFor("Harbour Sensor")
    }

    private companion object {
        const val HOME = "overview-harbour"
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewJobsTest : OverviewBase() {
    @Test
    fun overviewShowsTheHomesMonitoringCardsAndDevices() {
        openHome()
        for (text in listOf("Noise monitoring", "Security alarm", "Occupancy", "Smoking detection", "Indoor climate monitoring", "Devices")) {
            app.waitFor(text)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNoiseEventTest : OverviewBase() {
    @Test
    fun snoozesANoiseEventForAnHourFromTheCard() {
        setPart(
            "disturbance_monitoring", "disturbance_monitoring_active" to true, "state_v2" to "level_1",
            "noise_duration_seconds" to 300, "current_state_update_at" to backend.Store.now(),
            "response_service_automatically_dispatched_at" to backend.Store.now(),
        )
        openHome()
        app.waitFor("Noise detected")
        app.tap("Resolve")
        app.tap("Snooze for 1 hour")
        app.waitUntil("snoozed") { part("disturbance_monitoring").str("state_v2") == "snoozed" }
        app.waitFor("End snooze")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewGuestCapacityTest : OverviewBase() {
    @Test
    fun setsTheGuestCapacityFromTheOccupancySheet() {
        setPart("occupancy", "capacity" to 4)
        openHome()
        app.tap("Occupancy")
        app.tap("Guest capacity")
        val screen = app.startedActivity(OccupancyCapacityActivity::class.java).get()
        assertEquals("4", screen.findViewById<TextView>(R.id.capacityText)!!.text.toString())
        screen.findViewById<View>(R.id.secondButton)!!.performClick()
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        app.waitUntil("capacity saved") { part("occupancy")["capacity"].asInt == 5 }
        app.waitUntil("capacity screen closed") { screen.isFinishing }
    }
}

