/*
 * Robolectric UI tests that drive one home's overview screen through AppDriver against its
 * in-memory backend store. Most tests seed the store, open the home, then tap through cards,
 * sheets and dialogs, polling the store until the backend records the change. OverviewBase pauses
 * the Choreographer before each test so frames arrive with the driver's clock, and stops the app
 * after each test. It also gives helpers that read the home's parts and patch them. The private
 * extensions at the end find Compose semantics nodes by exact text, by position after a title, or
 * by test tag, run their click action and let the app settle.
 */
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
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A home's overview (Homes tab, then a home) and what its cards and sheets do. One class a
 * job: the app's Compose frame clock does not run again after the first start in a JVM (Robolectric
 * resets the main looper between methods), so each job starts in a fresh JVM.
 */
// A tall screen, so the homes list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
abstract class OverviewBase {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver and,
     * through it, its own backend store.
     */
    protected val app = AppDriver()

    @Before
    fun setUp() {
        // Frames come as the driver's clock advances (one per 16 ms), not at once on request: an
        // endless animation (a progress ring, a pulsing alert) would otherwise never let it idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * JUnit runs this even when the test fails, so the driver is stopped after every test method.
     */
    @After
    fun tearDown() {
        app.stop()
    }

    /**
     * Reads the home fresh from the store on every call, so a waitUntil predicate sees each update
     * as it lands. The !! fails once the record is gone, as after the delete in the indoor climate
     * test.
     */
    protected fun home(): JsonObject = app.backend.store.get("homes", HOME)!!

    /**
     * Returns the home's nested object under key, such as "alarm" or "occupancy".
     */
    protected fun part(key: String): JsonObject = home().getAsJsonObject(key)

    /** Sets fields of one of the home's parts in the store, as the backend would have them. */
    protected fun setPart(key: String, vararg fields: Pair<String, Any?>) {
        // The fields are changed on a copy, not on the object the store returned.
        val fresh = part(key).deepCopy()
        // Each pair becomes a JSON field and replaces any field of that name, while the part's
        // other fields stay. For example, setPart("occupancy", "capacity" to 4) sets capacity to 4
        // and keeps the rest of occupancy.
        jsonObjectOf(*fields).entrySet().forEach { (k, v) -> fresh.add(k, v) }
        // Writes the merged part back as the home's field named key.
        app.backend.store.update("homes", HOME, jsonObjectOf(key to fresh))
    }

    /** A noise event at its first warning level, five minutes long, its responders dispatched automatically. */
    protected fun startNoiseEvent() = setPart(
        "disturbance_monitoring", "disturbance_monitoring_active" to true, "state_v2" to "level_1",
        "noise_duration_seconds" to 300, "current_state_update_at" to backend.Store.now(),
        "response_service_automatically_dispatched_at" to backend.Store.now(),
    )

    /** From the start: the Homes tab, then the home's row; waits for its devices section. */
    protected fun openHome() {
        // Starts the app signed in. Seeding done before this call is in the store when the app
        // first loads.
        app.startSignedIn()
        app.tap("Homes")
        app.tap("Anchor House")
        // Waiting for a device name means the overview has loaded before the test's first tap.
        app.waitFor("Harbour Sensor")
    }

    private companion object {
        /**
         * The store id of the "Anchor House" home. Several tests spell "overview-harbour" as a
         * literal, so a change here must be made there too.
         */
        const val HOME = "overview-harbour"
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewJobsTest : OverviewBase() {
    @Test
    fun overviewShowsTheHomesMonitoringCardsAndDevices() {
        openHome()
        // Checked in list order. Each title must appear, or the wait fails.
        for (text in listOf("Noise monitoring", "Security alarm", "Occupancy", "Smoking detection", "Indoor climate monitoring", "Devices")) {
            app.waitFor(text)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNoiseEventTest : OverviewBase() {
    @Test
    fun snoozesANoiseEventForAnHourFromTheCardThenEndsTheSnooze() {
        // Seeded before openHome, so the overview opens with the event running.
        startNoiseEvent()
        openHome()
        app.waitFor("Noise detected")
        app.tap("Resolve")
        app.tap("Snooze for 1 hour")
        // Passes only when the store records the snoozed state, not merely when the UI changes.
        app.waitUntil("snoozed") { part("disturbance_monitoring").str("state_v2") == "snoozed" }
        app.tap("End snooze")
        // The label appears both on the card and in its confirmation dialog. topmostFirst takes
        // the dialog's button, so the second tap confirms.
        app.tap("End snooze", topmostFirst = true)
        app.waitUntil("snooze ended") { part("disturbance_monitoring").str("state_v2") == "idle" }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNoiseDispatchTest : OverviewBase() {
    @Test
    fun dispatchesAGuardToANoiseEventThenCancelsTheCallout() {
        startNoiseEvent()
        openHome()
        app.tap("Dispatch guard")
        // Same pattern as the snooze: the first tap opens the confirmation, the topmost tap
        // confirms it.
        app.tap("Dispatch guard", topmostFirst = true)
        app.waitUntil("guard searched for") { part("response_service").str("dispatch_status") == "searching" }
        app.tap("Back") // the home opened again shows the search for a guard
        app.tap("Anchor House")
        app.tap("Cancel callout")
        app.tap("Cancel callout", topmostFirst = true)
        // Both must hold at once: the dispatch status reads null and the noise state is back to
        // idle.
        app.waitUntil("callout cancelled, the event ended") {
            part("response_service").str("dispatch_status") == null && part("disturbance_monitoring").str("state_v2") == "idle"
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNoiseRespondersTest : OverviewBase() {
    @Test
    fun withoutAGuardServiceAlertsTheRespondersThenResolves() {
        // The response service is switched off before the event starts. The test then expects the
        // card to offer "Alert responders" rather than "Dispatch guard".
        setPart("response_service", "active" to false)
        startNoiseEvent()
        openHome()
        app.tap("Alert responders")
        app.tap("Escalate", topmostFirst = true)
        // From the seeded level_1 the escalation is expected to reach level_3.
        app.waitUntil("responders alerted") { part("disturbance_monitoring").str("state_v2") == "level_3" }
        app.tap("Resolve")
        app.waitUntil("event ended") { part("disturbance_monitoring").str("state_v2") == "idle" }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewGuestCapacityTest : OverviewBase() {
    @Test
    fun setsTheGuestCapacityFromTheOccupancySheet() {
        // Seeds 4, so the screen's first value is known.
        setPart("occupancy", "capacity" to 4)
        openHome()
        app.tap("Occupancy")
        app.tap("Guest capacity")
        // The capacity screen is a separate activity started from the sheet, so it is reached
        // through the driver, not through Compose nodes.
        val screen = app.startedActivity(OccupancyCapacityActivity::class.java).get()
        assertEquals("4", screen.findViewById<TextView>(R.id.capacityText)!!.text.toString())
        // One click must raise 4 to 5, as the check below expects.
        screen.findViewById<View>(R.id.secondButton)!!.performClick()
        // Saves by calling the menu handler directly with a fake item, with no toolbar involved.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        app.waitUntil("capacity saved") { part("occupancy")["capacity"].asInt == 5 }
        // After saving, the screen is expected to finish itself.
        app.waitUntil("capacity screen closed") { screen.isFinishing }
    }
}


@RunWith(RobolectricTestRunner::class)
class OverviewSecurityAlarmTest : OverviewBase() {
    @Test
    fun escalatesAndDeactivatesAnAlarmEventThenDisarmsAndArmsFromTheSheet() {
        // One alarm_heard event from the kitchen device, timestamped now.
        val event = jsonObjectOf("event_type" to "alarm_heard", "device_id" to "overview-kitchen", "occurred_at" to backend.Store.now(), "title" to "Alarm heard")
        // Puts the alarm into a critical event that nobody has escalated yet.
        setPart("alarm", "alarm_status" to "critical_event", "escalation_status" to "none", "events" to JsonArray().apply { add(event) })
        openHome()
        app.tap("Escalate to responders")
        app.tap("Escalate", topmostFirst = true)
        app.waitUntil("escalated") { part("alarm").str("escalation_status") == "escalated_manually" }
        app.tap("Deactivate alarm")
        app.tap("Deactivate the alarm?", topmostFirst = true)
        // Deactivating returns the status to on, not off. The alarm stays armed, and only the
        // event is silenced.
        app.waitUntil("alarm event silenced") { part("alarm").str("alarm_status") == "on" }
        app.tap("Security alarm")
        // tapExactly skips nodes whose text merely contains "Disarm", such as a longer label.
        app.tapExactly("Disarm")
        app.waitUntil("disarmed") { part("alarm").str("alarm_status") == "off" }
        app.waitUntil("sheet closed") { "Arm the alarm" !in app.shownTexts() } // it closes once the app has the answer
        app.tap("Security alarm")
        // Arming after the disarm checks the reverse transition, from off back to on.
        app.tapExactly("Arm")
        app.waitUntil("armed") { part("alarm").str("alarm_status") == "on" }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNoiseMonitoringSwitchTest : OverviewBase() {
    @Test
    fun turnsNoiseMonitoringOnAfterConfirmingTheDefaultThreshold() {
        val reaction = jsonObjectOf("type" to "home:sound:high", "value" to 55, "duration_seconds" to 300)
        // Gives the kitchen sensor a noise reaction at 55 for 300 seconds, which the confirm step
        // below depends on.
        app.backend.store.update("devices", "overview-kitchen", jsonObjectOf("configuration" to jsonObjectOf("reactions" to JsonArray().apply { add(reaction) })))
        // Monitoring starts off, so the sheet's On button is the change under test.
        setPart("disturbance_monitoring", "disturbance_monitoring_active" to false)
        openHome()
        app.tap("Noise monitoring")
        app.tapExactly("On")
        app.tap("Confirm", topmostFirst = true) // the 55 dB threshold is below the default's 60
        // asBoolean reads the stored flag directly, so the wait ends only on true.
        app.waitUntil("monitoring on") { part("disturbance_monitoring")["disturbance_monitoring_active"].asBoolean }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewIndoorClimateTest : OverviewBase() {
    @Test
    fun theIndoorClimateSheetSwitchesTemperatureOffAndTurnsMonitoringOff() {
        openHome()
        app.tap("Indoor climate monitoring")
        // The Temperature row's switch has no text, so it is found as the first unlabelled
        // tappable after the title.
        app.tapIconAfter("Temperature")
        // Waits for the stored flag to become false.
        app.waitUntil("temperature off") { part("indoor_climate_monitoring")["temperature_enabled"].asBoolean.not() }
        app.tapExactly("Turn off")
        app.waitUntil("monitoring off") { part("indoor_climate_monitoring").str("state") == "disabled" }
        // A change the backend refuses (the home is gone meanwhile) is shown, not passed over.
        app.tap("Indoor climate monitoring")
        // From here home() cannot be used, so the check that follows is on the UI message alone.
        app.backend.store.delete("homes", "overview-harbour")
        app.tapIconAfter("Humidity")
        app.waitFor("Couldn't save the changes")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewWaterLeakTest : OverviewBase() {
    @Test
    fun resolvesAWaterLeakFromTheCardAndTurnsDetectionOffInItsSheet() {
        val store = app.backend.store
        // Adds a leak sensor to the home, so the leak card has a device.
        store.create("devices", jsonObjectOf("device_id" to "overview-leak", "home" to "overview-harbour", "owner" to "user-anna", "hardware_version" to 10100, "offline" to false, "description" to "Leak Sensor"))
        // Puts detection into the alerting state, so the card shows its OK action.
        store.update("homes", "overview-harbour", jsonObjectOf("water_leak_detection" to jsonObjectOf("available" to true, "mode" to "enabled", "status" to "alerting")))
        openHome()
        app.tapExactly("OK")
        // Tapping OK on the card must move the stored status from alerting to idle.
        app.waitUntil("leak resolved") { part("water_leak_detection").str("status") == "idle" }
        app.tap("Water leak detection")
        app.tapExactly("Turn off")
        app.waitUntil("detection off") { part("water_leak_detection").str("mode") == "disabled" }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewCrowdDetectionTest : OverviewBase() {
    @Test
    fun turnsCrowdDetectionOnFromTheOccupancySheet() {
        openHome()
        app.tap("Occupancy")
        // "Turn on" is matched exactly, because other texts on screen may contain those words.
        app.tapExactly("Turn on")
        app.waitUntil("crowd detection on") { part("occupancy")["active"].asBoolean }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewGuestStatusTest : OverviewBase() {
    @Test
    fun theGuestCardShowsTodaysGuestAndOpensTheGuest() {
        // Checked in "today" for DateUtils.isToday, which runs on Robolectric's framework clock (from the epoch).
        app.backend.store.create("guests", jsonObjectOf("guest_id" to "overview-guest", "home_id" to "overview-harbour", "name" to "Mia", "checkin_time" to "1970-01-01T00:00:00.000+0000", "readonly" to false))
        openHome()
        app.tap("Mia checked in")
        // The start is looked up on the activity's shadow first and then on the application's, so
        // either context may launch it.
        val intent = org.robolectric.Shadows.shadowOf(app.activity.get()).nextStartedActivity
            ?: org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(com.braridex.point.features.home.guests.GuestActivity::class.java.name, intent.component?.className)
        // The guest travels as a Serializable extra named "GUEST", and its id must be the seeded
        // one.
        assertEquals("overview-guest", (intent.getSerializableExtra("GUEST") as com.braridex.point.datamodels.home.Guest).guestId)
    }
}

/** Smoke detected in the home: its alert on the smoking card, with the detection's event. */
abstract class OverviewSmokingBase : OverviewBase() {
    /**
     * Runs after OverviewBase.setUp and before each subclass test calls openHome, so the alert is
     * in the store when the overview loads.
     */
    @Before
    fun smokeDetected() {
        setPart("smoking_detection", "status" to "alert", "updated_at" to backend.Store.now())
        // The event id "overview-smoke" is what the reminder test expects in its preference key,
        // "notification_id_overview-smoke".
        app.backend.store.create("events", jsonObjectOf("id" to "overview-smoke", "event_id" to "overview-smoke", "home_id" to "overview-harbour", "event_type" to "smoking_detected", "event_time" to backend.Store.now()))
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewSmokingDismissTest : OverviewSmokingBase() {
    @Test
    fun dismissesTheSmokingAlertThenTurnsSmokingDetectionOff() {
        openHome()
        app.tap("Remind me later")
        app.tapExactly("OK") // no reminder: the alert is dismissed instead
        app.tap("Deactivate the alarm?", topmostFirst = true)
        // Dismissing must move the stored status from alert to idle.
        app.waitUntil("alert dismissed") { part("smoking_detection").str("status") == "idle" }
        app.tap("Smoking detection")
        app.tapExactly("Turn off")
        // Turning detection off is checked through the part's state field, which is separate from
        // its status.
        app.waitUntil("detection off") { part("smoking_detection").str("state") == "off" }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewSmokingReminderTest : OverviewSmokingBase() {
    @Test
    fun schedulesTheSmokingFeedbackReminderForTomorrow() {
        openHome()
        app.tap("Remind me later")
        app.tap("Remind me tomorrow", topmostFirst = true)
        // The app keeps its reminders in this preferences file, keyed by notification_id_ plus the
        // event id.
        val prefs = app.activity.get().getSharedPreferences("NotificationPrefs", android.content.Context.MODE_PRIVATE)
        app.waitUntil("reminder kept") { prefs.contains("notification_id_overview-smoke") }
        // get() blocks until WorkManager answers. Exactly one job with this tag must be queued.
        val work = androidx.work.WorkManager.getInstance(app.activity.get()).getWorkInfosByTag("local_notification_work").get()
        assertEquals(1, work.size)
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNavigationTest : OverviewBase() {
    @Test
    fun theMenuOpensTheLogAndTheInstallFlowAndTheGearTheHomeSettings() {
        openHome()
        app.tapTag("Home Menu")
        app.tap("Log", topmostFirst = true)
        // Both conditions together mean the log screen has replaced the overview, not just added a
        // "Log" text to it.
        app.waitUntil("log shown") { "Log" in app.shownTexts() && "Harbour Sensor" !in app.shownTexts() }
        app.tap("Back")
        app.waitFor("Harbour Sensor")
        // The gear has no text, only a tag, so it is found by tag.
        app.tapTag("Home Settings")
        app.waitFor("Noise presets")
        app.tap("Back")
        app.tapTag("Home Menu")
        // The menu item shares its text with something beneath it, so topmostFirst takes the
        // menu's entry.
        app.tap("Add device", topmostFirst = true) // the install flow's device choice
        app.waitFor("Which device do you want to add?")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNotificationWarningTest : OverviewBase() {
    @Test
    fun withNotificationsOffTheWarningAsksForThePermission() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Notifications are switched off on the shadow manager before the app starts, so the
        // overview shows its warning.
        org.robolectric.Shadows.shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        openHome()
        app.tap("Notifications are off")
        val request = org.robolectric.Shadows.shadowOf(app.activity.get()).lastRequestedPermission
        // Exactly one permission must be requested, POST_NOTIFICATIONS.
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewDevicesSectionTest : OverviewBase() {
    @Test
    fun anOfflineDeviceRaisesTheUnmonitoredHeaderWhichFoldsAndTheInfoSheetOpens() {
        // An offline device with a last-heard time makes the section list it as not monitoring.
        app.backend.store.create("devices", jsonObjectOf("device_id" to "overview-cellar", "home" to "overview-harbour", "owner" to "user-anna", "hardware_version" to 120, "offline" to true, "description" to "Cellar Sensor", "last_heard_from_at" to "2024-05-01T10:00:00.000+0000"))
        openHome()
        app.waitFor("Some devices in this home are not monitoring")
        app.waitFor("Cellar Sensor is offline")
        app.tap("Some devices in this home are not monitoring")
        // Tapping the header collapses it, so the device's offline line is no longer shown.
        app.waitUntil("header folded") { "Cellar Sensor is offline" !in app.shownTexts() }
        // The info icon beside the "Devices" title opens the explanatory sheet.
        app.tapIconAfter("Devices")
        app.waitFor("These are the sensors installed in this home")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewFireAndCoTest : OverviewBase() {
    @Test
    fun aFireAlarmNamesItsSensorAndTheInfoSheetTellsTheProfileHasFireAndCoOn() {
        val store = app.backend.store
        // A profile whose fire and CO settings are present, in the same organization as the home.
        store.create("profiles", jsonObjectOf("id" to "overview-profile", "organization_id" to "org-seaside", "name" to "Harbour", "fire_and_co_alarm" to jsonObjectOf("automated_testing" to true)))
        val alert = jsonObjectOf("available" to true, "status" to "alert", "updated_at" to backend.Store.now())
        // Links the home to that profile and puts its fire alarm into alert.
        store.update("homes", "overview-harbour", jsonObjectOf("profile_id" to "overview-profile", "fire_alarm" to alert))
        // The same alert object goes on the kitchen device, so the card can name which sensor
        // raised it.
        store.update("devices", "overview-kitchen", jsonObjectOf("fire_alarm" to alert))
        openHome()
        app.waitFor("Fire alarm")
        app.tap("Fire & CO alarm")
        app.waitFor("Fire & CO alerts are on in this home's profile.")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewAlarmGracePeriodTest : OverviewBase() {
    @Test
    fun turnsTheAlarmOffDuringItsGracePeriod() {
        // Expiry is 45 000 ms, or 45 s, from now, in the same timestamp pattern the store's other
        // dates use.
        val expires = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() + 45_000))
        // grace_period_time of 45 matches the 45 s left until expiry.
        setPart("alarm", "alarm_status" to "off_grace_period", "grace_period_expires_at" to expires, "grace_period_time" to 45)
        openHome()
        app.tap("Turn off alarm")
        // During the grace period the card's action must take the status straight to off.
        app.waitUntil("alarm off") { part("alarm").str("alarm_status") == "off" }
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewSmokingUpsellTest : OverviewBase() {
    @Test
    fun withoutTheSmokingFeatureTheSmokingCardOffersAnUpgrade() {
        // The features record is edited in place, with no store update call after it.
        val features = app.backend.store.all("features").first { it.str("organization_id") == "org-seaside" }
        // Marks only the smoking_detection entry unavailable and leaves the organization's other
        // features as they were.
        features.getAsJsonArray("features").map { it.asJsonObject }.first { it.str("name") == "smoking_detection" }.addProperty("available", false)
        openHome()
        app.tap("Smoking detection")
        app.waitFor("Upgrade your plan", topmostFirst = true)
        app.waitFor("This feature is part of a higher plan")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewOccupancyChartTest : OverviewBase() {
    @Test
    fun theOccupancySheetChartsTodaysSamplesAndExplainsCrowdRisk() {
        setPart("occupancy", "active" to true, "status" to "idle")
        // Seconds since the epoch, the unit the samples' time field holds.
        val now = System.currentTimeMillis() / 1000
        // Two samples: 3 people 600 s ago and 7 people 60 s ago, both within the current hour.
        listOf(600L to 3, 60L to 7).forEach { (ago, people) ->
            app.backend.store.create("occupancy_samples", jsonObjectOf("home_id" to "overview-harbour", "time" to now - ago, "value" to people))
        }
        openHome()
        app.tap("Occupancy")
        app.waitFor("Crowd risk")
        // The chart counts as loaded once no composed node carries progress-bar semantics.
        app.waitUntil("chart loaded") { app.nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config } }
        app.tapIconAfter("Crowd risk")
        app.waitFor("What is crowd risk?")
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewNoiseChartTest : OverviewBase() {
    @Test
    fun anOngoingNoiseEventChartsTheSensorsLastHour() {
        // Seconds since the epoch, matching the readings' time field.
        val now = System.currentTimeMillis() / 1000
        // Marks the sensor as just heard from, so its readings count as current.
        app.backend.store.update("devices", "overview-kitchen", jsonObjectOf("last_heard_from_at" to backend.Store.now()))
        // Two sound readings: 58 dB 900 s ago and 73 dB 120 s ago.
        listOf(900L to 58, 120L to 73).forEach { (ago, db) ->
            app.backend.store.create("readings", jsonObjectOf("device_id" to "overview-kitchen", "type" to "sound", "time" to now - ago, "value" to db))
        }
        startNoiseEvent()
        openHome()
        app.waitFor("Noise detected")
        // 73 is the later of the two readings, so it is the value expected on screen.
        app.waitFor("73dB") // the last sample, highlighted
    }
}

@RunWith(RobolectricTestRunner::class)
class OverviewLocationMapTest : OverviewBase() {
    @Test
    fun aRespondersOverviewShowsTheHomesMapCardWhichOpensTheHomesSettings() {
        // single() throws unless exactly one membership matches this user and organization.
        val membership = app.backend.store.find("members") { it.str("organization_id") == "org-city" && it.str("user_id") == "user-anna" }.single()
        // Edited in place, then the app is started, so it signs in as a responder.
        membership.addProperty("role", "responder")
        // Started directly rather than through openHome, because this test picks a different
        // organization and home.
        app.startSignedIn()
        app.tap("City Apartments")
        app.tap("Homes")
        app.tap("City Loft")
        app.waitFor("Incidents")
        app.tap("Location") // the card that holds the map (which can't draw without Play services)
        // The overview's "Incidents" is gone while "Location" remains, which is the home's
        // settings screen.
        app.waitUntil("the home's settings shown") { "Incidents" !in app.shownTexts() && "Location" in app.shownTexts() }
    }
}

/**
 * Taps the element whose only text is [text] (a sheet's "Off" beside a card that also reads "Off"),
 * or, for a caption under its button (the monitoring sheets' round buttons), the button above it.
 */
private fun AppDriver.tapExactly(text: String) {
    // Declared outside the wait so the last poll's nodes and index remain after the loop ends.
    var shown = emptyList<androidx.compose.ui.semantics.SemanticsNode>()
    var at = -1
    waitUntil("\"$text\" shown") {
        shown = nodes() // the last match: a dialog's, else a sheet's (composed after the screen)
        // Matches only a node whose text list is exactly [text]. A node that merges several texts,
        // or reads a longer label, does not match.
        at = shown.indexOfLast { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(text) }
        at >= 0
    }
    // Takes the nearest clickable at or before the match. That is the node itself when it is
    // clickable, otherwise the button composed just before its caption. last throws if there is
    // none.
    shown.take(at + 1).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    // Lets the app settle after the click before the next step reads the screen.
    idle(30)
}

/** Taps the icon or switch beside [title] (the first unlabelled tappable after the last node reading just that). */
private fun AppDriver.tapIconAfter(title: String) {
    waitFor(title)
    // Unlike tapExactly, this search runs over the nodes in topmost-first order.
    val shown = nodes(topmostFirst = true)
    // If no node reads exactly the title, at is -1, and the search below starts from the first
    // node.
    val at = shown.indexOfLast { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(title) }
    // Skips labelled buttons and takes the first clickable node with no text or empty text.
    shown.drop(at + 1).first { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
        .config[SemanticsActions.OnClick].action!!()
    idle(30)
}

/** Taps the element tagged [tag] (the toolbar's icons carry tags, no text). */
private fun AppDriver.tapTag(tag: String) {
    // Waits until the tag is on screen, since toolbar icons may compose after the overview.
    waitUntil("\"$tag\" shown") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
    // Reads the nodes again and clicks the first one tagged, so a duplicate tag lower down is
    // ignored.
    nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!()
    idle(30)
}
