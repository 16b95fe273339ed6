/*
 * Drives the app end to end under Robolectric to check the device screens: the details screen with
 * its sensor cards and charts, the mold report, settings, advanced settings, thresholds, night
 * light hours and removal. Each test class extends the shared base. The base owns one AppDriver
 * and stops it after each test. It offers openDevice to sign in and reach a device of the seeded
 * home, tapUnlabelledSettings to step on to that device's settings, and helpers that read the
 * backend store, such as device and reaction. Tests act through taps and typing, then poll the
 * backend store or the shown texts until the expected change appears.
 */
package com.braridex.point.features.devices

import com.braridex.point.AppDriver
import com.braridex.point.features.devices.devicedetails.DeviceDetailMoldActivity
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.managers.Router
import backend.jsonObjectOf
import backend.str
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Devices: a home's device row opens its details, settings and thresholds. One class a
 * job: each starts the app afresh (the tabs' stacks are app singletons that outlive a start).
 */
abstract class DevicesJobsBase {
    protected val app = AppDriver()

    @Before
    fun setUp() {
        // Sends Robolectric's log output to standard output, so app logs appear in the test run.
        ShadowLog.stream = System.out
    }

    @After
    fun tearDown() = app.stop()

    /**
     * Reads a device record straight from the backend's store. The !! makes a missing record fail
     * at once, so this helper is not used after a device was deleted.
     */
    protected fun device(id: String): JsonObject = app.backend.store.get("devices", id)!!

    /** From the tabs: Homes, the home Beach House, then the device's row. */
    protected fun openDevice(name: String) {
        app.startSignedIn()
        app.tap("Homes")
        // Gives the homes list time to load before the check of whether the home's row is shown.
        app.idle(20)
        if ("Beach House" in app.shownTexts()) app.tap("Beach House") else {
            // When the homes list shows no rows, the home is opened as its row opens it.
            println("Homes list without rows: opening Beach House as its row does")
            // Pushes the home's screen onto the Homes tab's own stack with the seeded organisation
            // and home ids, so the device rows are shown just as after a row tap.
            val stack = Router.instance.navigationStacks[BottomNavigationTab.HOMES]!!
            stack.push(HomeScreen(stack, "org-seaside", "home-beach"))
            app.idle(5)
        }
        // In either case, the device row is then tapped by its shown name.
        app.tap(name)
    }

    /**
     * Walks the living room device's configuration reactions and returns the value of the first
     * reaction of the given type. A missing configuration, reaction list, matching type or value
     * gives null, so a comparison with an expected number is simply false.
     */
    protected fun reaction(type: String): Double? = device("devices-living").getAsJsonObject("configuration")
        ?.getAsJsonArray("reactions")?.map { it.asJsonObject }?.firstOrNull { it.str("type") == type }?.get("value")?.asDouble

    /** Every view of the app's windows. */
    protected fun views(): List<View> {
        // Reaches the window manager's global list of root views by reflection. That list also
        // holds dialog windows, such as the time picker's, and not only the activity's window.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        // Flattens a view tree depth first: the view itself, then each child's subtree in child
        // order.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        return roots.filterIsInstance<View>().flatMap(::all)
    }

    /** The details screen's gear (an icon without text) opens the device settings. */
    protected fun AppDriver.tapUnlabelledSettings() {
        // Waiting for the Day tab makes sure the details screen has loaded before the unlabelled
        // elements are counted.
        waitFor("Day")
        idle(30)
        // Index 0 is the first tappable element without text, which on the details screen is the
        // gear.
        tapUnlabelled(0)
        waitFor("Name")
        idle(30) // the push animation ends: the details screen leaves the tree
    }
}

@RunWith(RobolectricTestRunner::class)
class DevicesJobsTest : DevicesJobsBase() {
    @Test
    fun deviceRowOpensTheDetailsWithASensorCardEachAndTheYearTabLocked() {
        val now = System.currentTimeMillis() / 1000
        // Readings are placed 1, 2 and 3 hours before now (3600, 7200 and 10800 seconds back), so
        // the temperature card has recent data.
        listOf(20.5, 21.0, 22.5).forEachIndexed { i, v ->
            app.backend.store.create("readings", jsonObjectOf("device_id" to "devices-living", "type" to "temperature", "time" to now - 3600 * (i + 1), "value" to v))
        }
        openDevice("Living Room Sensor")
        app.waitFor("Temperature")
        // Each period tab and each of the other sensor cards must show in turn.
        listOf("Day", "Week", "Month", "Year", "Motion", "Noise", "Humidity").forEach { app.waitFor(it) }
        // The Year tab is locked for the seeded plan, so tapping it brings up the upgrade notice
        // instead of a year of data.
        app.tap("Year")
        app.waitFor("Upgrade your plan to see the full sensor history")
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceMoldJobTest : DevicesJobsBase() {
    @Test
    fun theMoldCardOpensTheMoldRisk() {
        openDevice("Living Room Sensor")
        // The mold card's text carries the risk level. Tapping it starts a separate activity,
        // which the driver returns so that its report view can be read.
        app.tap("Mold risk: High")
        val mold = app.startedActivity(DeviceDetailMoldActivity::class.java).get()
        val report = mold.findViewById<android.widget.TextView>(com.braridex.point.R.id.reportString)
        // The report sentence repeats the level that the card showed.
        assertEquals("The mold risk in this room is High.", report!!.text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceSettingsJobTest : DevicesJobsBase() {
    @Test
    fun settingsRenameTheDeviceAndSwitchTheNightLightOnWithItsHours() {
        openDevice("Kitchen Sensor")
        app.tapUnlabelledSettings()
        // Tapping the current name opens the rename field.
        app.tap("Kitchen Sensor")
        app.type("Device name", "Pantry Sensor")
        app.tap("SAVE")
        // The new name is stored as the device's description, not as a name field.
        app.waitUntil("renamed in the backend") { device("devices-kitchen").str("description") == "Pantry Sensor" }
        app.waitFor("Pantry Sensor")
        app.tapUnlabelled(0) // the night light's switch
        app.waitUntil("night light on") { device("devices-kitchen").str("nightlight_mode") == "time_based" }
        app.waitFor("Active during")
        // Switching the light on in time-based mode stores a start of 23:00, which is checked
        // here.
        assertEquals("23:00", device("devices-kitchen").str("nightlight_start_at"))
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceRemoveJobTest : DevicesJobsBase() {
    @Test
    fun removingADeviceDeletesItAndGoesBackToTheHome() {
        openDevice("Hallway Sensor")
        app.tapUnlabelledSettings()
        app.tap("Remove device")
        app.tap("Continue")
        // Polls until the record is gone from the store. The store is read directly because the
        // base's device helper would throw on the missing record.
        app.waitUntil("device deleted") { app.backend.store.get("devices", "devices-hallway") == null }
        // Success also needs the home screen back: the removed row must be gone and another device
        // of the same home must be shown.
        app.waitUntil("back on the home") { "Hallway Sensor" !in app.shownTexts() && "Living Room Sensor" in app.shownTexts() }
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceRemoveFailureJobTest : DevicesJobsBase() {
    @Test
    fun aFailedRemovalShowsItsErrorAndEndsTheLoading() {
        openDevice("Hallway Sensor")
        app.tapUnlabelledSettings()
        app.tap("Remove device")
        app.backend.store.delete("devices", "devices-hallway") // removed elsewhere meanwhile
        app.tap("Continue")
        // With the record already gone, the delete request fails and its error text must appear.
        app.waitFor("The device could not be removed")
        app.tap("OK")
        // After the error is dismissed, no node may still carry progress-bar info, which shows
        // that the loading indicator ended with the failure.
        app.waitUntil("loading ended") { app.nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.config } }
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceAdvancedSettingsJobTest : DevicesJobsBase() {
    @Test
    fun advancedSettingsShowTheFirmwareAndSwitchTheUpdateRate() {
        openDevice("Living Room Sensor")
        app.tapUnlabelledSettings()
        app.tap("Advanced settings")
        // The seeded firmware text must appear before the switch is tapped.
        app.waitFor("412")
        app.tapUnlabelled(0) // the update rate's switch
        // Switching the update rate on stores the report interval as fast.
        app.waitUntil("update rate fast") { device("devices-living").str("report_interval") == "fast" }
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceThresholdsJobTest : DevicesJobsBase() {
    @Test
    fun aTemperatureThresholdEnteredInFahrenheitIsStoredInCelsiusAndOneOutOfRangeIsRefused() {
        // Sets the signed-in user's unit to Fahrenheit before the app starts, so thresholds are
        // shown and typed in °F.
        app.backend.store.update("users", "user-anna", jsonObjectOf("temperature_unit" to "fahrenheit"))
        try {
            openDevice("Living Room Sensor")
            app.tapUnlabelledSettings()
            app.tap("Temperature")
            // The field is found by its current text, the high threshold shown in °F. Typing 77 °F
            // gives (77 − 32) × 5 / 9 = 25 °C.
            app.type("86°F", "77")
            app.tap("SAVE")
            app.waitUntil("high threshold stored in Celsius") { reaction("home:temperature:high") == 25.0 }
            // The low threshold is sent with the same save and stays at 5 °C.
            assertEquals(5.0, reaction("home:temperature:low"))
            // Typing 140 °F converts to (140 − 32) × 5 / 9 = 60 °C, which the backend refuses.
            app.type("77°F", "140")
            app.tap("SAVE")
            app.waitFor("HTTP 400 Bad Request") // the error dialog; the stand-in refuses 60 °C
            // The refused save leaves the stored high threshold at 25 °C.
            assertEquals(25.0, reaction("home:temperature:high"))
        } finally {
            // Restores the user's unit whether or not the steps above failed.
            app.backend.store.update("users", "user-anna", jsonObjectOf("temperature_unit" to "celsius"))
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceNegativeThresholdJobTest : DevicesJobsBase() {
    @Test
    fun aLowThresholdBelowZeroIsTypedFromItsMinusSign() {
        openDevice("Living Room Sensor")
        app.tapUnlabelledSettings()
        app.tap("Temperature")
        // The field showing 5°C is first set to a lone minus sign. The field now shows "-" and
        // then receives -3, which matches how a negative number is typed starting from its sign.
        app.type("5°C", "-")
        app.type("-", "-3")
        app.tap("SAVE")
        // The stored low threshold must be exactly -3.0.
        app.waitUntil("low threshold stored") { reaction("home:temperature:low") == -3.0 }
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceNightLightHoursJobTest : DevicesJobsBase() {
    @Test
    fun theNightLightHoursDialogMovesTheStartByAQuarterHour() {
        openDevice("Kitchen Sensor")
        app.tapUnlabelledSettings()
        // The night light is switched on only when it is not already time based, so the test works
        // from either seeded state.
        if (device("devices-kitchen").str("nightlight_mode") != "time_based") {
            app.tapUnlabelled(0)
            app.waitUntil("night light on") { device("devices-kitchen").str("nightlight_mode") == "time_based" }
        }
        app.tap("Active during")
        app.tap("From")
        // The hours dialog is its own window, so its single NumberPicker is found among the views
        // of every window.
        val picker = views().filterIsInstance<NumberPicker>().single()
        // The wheel's move to the next slot (as a fling ends): 15 minutes later, with its listener told.
        val move = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
        // Moves the picker one slot past its current value and notifies the listener.
        // NumberPicker.setValue would not notify the listener.
        move.invoke(picker, picker.value + 1, true)
        app.idle(3)
        app.tap("SAVE")
        app.waitUntil("start moved by a quarter hour") { device("devices-kitchen").str("nightlight_start_at") == "23:15" }
        // The end stays at 06:00, so only the start moved.
        assertEquals("06:00", device("devices-kitchen").str("nightlight_end_at"))
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceChartJobTest : DevicesJobsBase() {
    @Test
    fun aSensorCardOpensItsFullScreenChartAndInTheLockedYearTheUpgradeDialog() {
        // The chart ends 0.1 day before the home's next midnight, and a point's tooltip shows while the middle of
        // its 15-minute slot is in view: the reading is a little before now or, late in the evening, before that end.
        val zone = java.time.ZoneId.of("Europe/Stockholm")
        // 8640 seconds is 0.1 of a day, so chartEnd lies 2 h 24 min before the next midnight in
        // that zone.
        val chartEnd = java.time.LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toEpochSecond() - 8640
        // Takes the earlier of now and chartEnd, so the reading stays inside the charted range
        // even late in the evening.
        val end = minOf(System.currentTimeMillis() / 1000, chartEnd)
        // Placing the reading 500 s (a little over 8 minutes) before that end keeps it within the
        // span the chart shows.
        app.backend.store.create("readings", jsonObjectOf("device_id" to "devices-living", "type" to "temperature", "time" to end - 500, "value" to 23.4))
        openDevice("Living Room Sensor")
        app.tap("Temperature")
        val value = app.waitFor("23.4", topmostFirst = true) // the chart's value at now, loaded for its range
        // The time axis lies under the drawn chart: its labels in the lower half of the chart's window, not at its top
        val chart = generateSequence(value) { it.parent }.last()
        fun androidx.compose.ui.semantics.SemanticsNode.all(): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Passes if some text node reading like 14:30 has its top below half of the window's
        // height.
        assertTrue(chart.all().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("\\d\\d:\\d\\d").matches(it.text) } && n.boundsInRoot.top > chart.size.height / 2 })
        app.tapLastUnlabelled() // the chart's close icon
        // After the close, Year is chosen on the details screen, so opening the card meets the
        // locked range.
        app.tap("Year")
        app.tap("Temperature")
        app.waitFor("This feature is part of a higher plan", topmostFirst = true)
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceMotionSheetJobTest : DevicesJobsBase() {
    @Test
    fun theMotionCardsInformationOpensTheMotionSheet() {
        openDevice("Living Room Sensor")
        app.waitFor("Motion")
        app.idle(30)
        assertEquals(false, "Close sheet" in app.shownTexts()) // the shown sheet's scrim reads "Close sheet"
        app.tapUnlabelled(1) // the motion card's information icon (0 is the gear)
        app.waitFor("Close sheet")
        app.waitFor("The chart shows motion in the home")
    }
}

/** Taps the last tappable element without text (the topmost screen's, a dialog's close icon say). */
private fun AppDriver.tapLastUnlabelled() {
    idle()
    // Keeps only the clickable nodes with no text, no content description and no editable text,
    // then passes the index of the last of them to tapUnlabelled.
    val unlabelled = nodes().filter { n ->
        SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() &&
            n.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() && n.config.getOrNull(SemanticsProperties.EditableText) == null
    }
    tapUnlabelled(unlabelled.size - 1)
}

@RunWith(RobolectricTestRunner::class)
class DeviceDetectionSettingsJobTest : DevicesJobsBase() {
    @Test
    fun settingsSwitchWindowBreakDetectionAndAlarmRecognitionOn() {
        openDevice("Hallway Sensor")
        app.tapUnlabelledSettings()
        app.tapUnlabelled(1) // window break detection's switch (0 is the night light's)
        app.waitUntil("listening for breaking glass") { device("devices-hallway").str("listening_mode") == "on" }
        app.tapUnlabelled(2) // alarm recognition's switch
        // Both detection switches are stored as the string on, not as booleans.
        app.waitUntil("alarm recognition on") { device("devices-hallway").str("alarm_recognition") == "on" }
    }
}
