/*
 * Robolectric UI tests that drive a home's settings screens through an AppDriver and check that
 * each change reaches the driver's in-memory backend store. An abstract base gives each test
 * instance its own driver, stops it after every test, and offers navigation helpers: openSettings
 * signs in and goes from Homes to the home to its settings, and openScheduledAlarm builds on it.
 * Every concrete class holds a single test. Most tests start from openSettings, act through
 * Compose semantics nodes or through an activity's view binding, then poll with waitUntil until
 * the store shows the result. The tapTag extension reaches icon buttons that carry a test tag but
 * no text.
 */
package com.braridex.point.features.homes

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.str
import com.braridex.point.AppDriver
import com.braridex.point.R
import com.braridex.point.features.home.shortcodes.HomeShortcodesActivity
import com.braridex.point.features.settings.guestComunications.EditMultilineTextShortcodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.widget.Toolbar
import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsActivity
import android.widget.TextView
import com.braridex.point.features.home.guests.GuestActivity
import com.braridex.point.features.home.guests.GuestsScreen
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.managers.Router
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmActivity
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmAddRuleActivity
import android.content.DialogInterface
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Taps the shown element tagged [tag] (an icon button without text). */
private fun AppDriver.tapTag(tag: String) {
    // The wait has to come first, because the first call on the next line throws
    // NoSuchElementException when no node matches.
    waitUntil("\"$tag\" shown") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
    // The click goes through the node's OnClick semantics action rather than a touch event, and
    // the !! fails the test if the action's lambda is null.
    nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!()
    // Idles the driver after the click, so the caller's next lookup runs against the screen the
    // tap opened.
    idle(30)
}

/** A home's settings, reached from its overview's settings button. One class a job (one start each). */
@Config(qualifiers = "w411dp-h1600dp")
abstract class HomeSettingsTestBase {
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh driver.
     */
    protected val app = AppDriver()

    /**
     * Runs after every test, whether it passed or failed, so a failing test does not leave the
     * driver's app running.
     */
    @After
    fun tearDown() = app.stop()

    /**
     * Reads the seeded home's record straight from the store; callers use !! where the home must
     * exist and compare with null where deletion is expected.
     */
    protected fun home() = app.backend.store.get("homes", HOME)

    /** Signs in, opens the Homes tab, the seeded home, then its settings. */
    protected fun openSettings(homeName: String = "Pier Flat", email: String = "anna@example.com", password: String = "anna-password-1") {
        // The defaults sign in as the user whose Homes tab lists "Pier Flat"; HomeSpaceUseTest
        // passes another user and home.
        app.startSignedIn(email, password)
        app.tap("Homes")
        app.tap(homeName)
        // The settings button has no text, so it is found by its test tag.
        app.tapTag("Home Settings")
        // Waiting for one of the settings rows makes sure the screen is up before callers tap its
        // other rows.
        app.waitFor("Alarm settings")
    }

    /** The home's settings, then its scheduled alarm screen with the seeded rule listed. */
    protected fun openScheduledAlarm(): ScheduledAlarmActivity {
        openSettings()
        app.tap("Scheduled alarm")
        // Gives the test the activity the tap launched, so it can reach that activity's binding
        // directly.
        val screen = app.startedActivity(ScheduledAlarmActivity::class.java).get()
        // The seeded home has a single rule, so one child means the list has loaded;
        // HomeScheduledAlarmRulesTest treats child 0 as that seeded rule.
        app.waitUntil("rules listed") { screen.binding.contentLayout.childCount == 1 }
        return screen
    }

    companion object {
        /**
         * Store id of the home that the default openSettings opens; the edit test checks that
         * saving that home's form changes this record.
         */
        const val HOME = "homes-home-pier"
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeSettingsHubTest : HomeSettingsTestBase() {
    @Test
    fun settingsShowTheHomesLocationSectionsAndRows() {
        openSettings()
        // Each text is awaited in turn, so the first one missing fails the test through waitFor.
        for (text in listOf("Hamngatan 2", "Quiet hours", "Home members", "Check-in instructions", "Scheduled alarm", "Silent alarm", "Delete home")) {
            app.waitFor(text)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeSettingsEditAddressTest : HomeSettingsTestBase() {
    @Test
    fun editsTheNameAndAddress() {
        openSettings()
        app.tap("Location")
        app.type("Home name", "Pier Loft")
        app.type("Region", "Vastra Gotaland")
        app.type("Floor", "3")
        app.tap("SAVE", topmostFirst = true)
        // The save is asynchronous, so the name is polled; the address fields are read only after
        // the save has landed.
        app.waitUntil("home saved") { home()!!.str("name") == "Pier Loft" }
        val address = home()!!.getAsJsonObject("address")
        assertEquals("Vastra Gotaland", address.str("region"))
        assertEquals("3", address.str("floor_number"))
        // The city was never typed, so this checks that saving keeps the address fields the form
        // left alone.
        assertEquals("Gothenburg", address.str("city"))
        assertEquals("Etc/GMT-1", home()!!.str("timezone")) // TimezoneMapper's zone for the home's longitude
        app.waitFor("Pier Loft")
        // A save the backend refuses (the home is gone meanwhile) says so.
        app.tap("Location")
        // Deleting the record between opening the form and saving it makes the backend refuse the
        // update, which brings up the message below.
        app.backend.store.delete("homes", HOME)
        app.tap("SAVE", topmostFirst = true)
        app.waitFor("You cannot update the settings of this home")
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeSettingsSilentAlarmAndPresetTest : HomeSettingsTestBase() {
    @Test
    fun changesSilentAlarmAndPreset() {
        openSettings()
        // The silent-alarm switch is taken to be the first node with a toggleable state on the
        // settings screen.
        app.nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        app.waitUntil("silent alarm on") { home()!!.getAsJsonObject("alarm").str("silent_alarm") == "true" }
        app.tap("Current preset")
        app.tap("Quiet hours")
        app.tap("Party guard")
        // The new preset is checked by its store id, not by its shown name.
        app.waitUntil("preset changed") { home()!!.str("noise_profile_id") == "homes-preset-party" }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeDeleteTest : HomeSettingsTestBase() {
    @Test
    fun deletesTheHomeAfterTheRefundNoticeAndConfirmation() {
        openSettings()
        app.tap("Delete home")
        // The refund notice has to show before the confirmation step is reached.
        app.waitFor("Unused home tokens are refunded")
        app.tap("Delete the home for good?")
        app.tap("Delete", topmostFirst = true)
        // Polls until the store no longer holds the home.
        app.waitUntil("home deleted") { home() == null }
        // After the delete the app shows the homes list again, where another home, Beach House,
        // stays listed.
        app.waitFor("Beach House")
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeMembersTest : HomeSettingsTestBase() {
    @Test
    fun changesAMembersRoleThenRemovesThem() {
        openSettings()
        app.tap("Home members")
        app.tap("Bruno Lind")
        app.tap("Role")
        app.tap("Home admin", topmostFirst = true)
        app.tap("SAVE", topmostFirst = true)
        // Store id of Bruno's membership record in the seeded data.
        val bruno = "homes-member-pier-bruno"
        app.waitUntil("role changed") { app.backend.store.get("home_members", bruno)?.str("role") == "admin" }
        app.tap("Remove from home")
        app.tap("Yes", topmostFirst = true)
        // Removal counts as done only when the membership record is gone from the store.
        app.waitUntil("member removed") { app.backend.store.get("home_members", bruno) == null }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeCheckInInstructionsTest : HomeSettingsTestBase() {
    @Test
    fun editsTheCheckInMessage() {
        openSettings()
        app.tap("Check-in instructions")
        // Check-in instructions open a View-based activity, so the test drives its binding rather
        // than Compose nodes.
        val screen = app.startedActivity(HomeShortcodesActivity::class.java).get()
        screen.binding.firstRow.performClick()
        app.idle(5)
        // The editor fragment is found by its tag; the cast fails if tapping the first row opened
        // something else.
        val editor = screen.supportFragmentManager.findFragmentByTag("CHECK_IN_INSTRUCTIONS") as EditMultilineTextShortcodeFragment
        editor.binding.textInput.setText("The key box code is 4711")
        // Triggers the toolbar's save item as a user tap on it would.
        editor.binding.toolbar.menu.performIdentifierAction(R.id.save_menu_save_button, 0)
        app.waitUntil("message saved") { home()!!.getAsJsonObject("guest_communication")?.str("checkin_message") == "The key box code is 4711" }
        // The overview text updates after the save, so it is polled rather than read once.
        app.waitUntil("message shown") { screen.binding.infoText.text.toString() == "The key box code is 4711" }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeGuestsTest : HomeSettingsTestBase() {
    @Test
    fun addsAGuestAfterTheFormRefusesOneWithoutNameAndPhone() {
        // Guests are reached from the home's overview, not its settings, so openSettings is not
        // used here.
        app.startSignedIn()
        app.tap("Homes")
        app.tap("Pier Flat")
        app.tap("Guests")
        // Checking the router's stack confirms that GuestsScreen is on top before the test
        // searches for its top-bar buttons.
        app.waitUntil("guests shown") { Router.instance.navigationStacks[BottomNavigationTab.HOMES]!!.currentStack.last() is GuestsScreen }
        // The top bar's add button: the rightmost button without text at the top.
        val add = app.nodes().filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.boundsInRoot.top < 300 }
            .maxBy { it.boundsInRoot.left }
        add.config[SemanticsActions.OnClick].action!!()
        app.idle(5)
        val form = app.startedActivity(GuestActivity::class.java).get()
        // Saving the empty form brings up a dialog that lists both required fields.
        form.binding.saveButton.performClick()
        app.idle(5)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The message is passed as the assertion's text, so a failure shows what the dialog said.
        assertTrue(message, message.contains("Name is required") && message.contains("Phone number is required"))
        // Dismissed so that the next save works on the form itself and not on the old dialog.
        ShadowDialog.getLatestDialog().dismiss()
        // The binding's field names are the decompiled ones: phoneInput is the name field, phoneNumberView the phone's.
        form.binding.phoneInput.setText("Greta Gast")
        form.binding.phoneNumberView.setText("+46701234599")
        form.binding.termsSwitch.performClick()
        app.idle(5)
        form.binding.saveButton.performClick()
        app.waitUntil("guest added") { app.backend.store.find("guests") { it.str("name") == "Greta Gast" }.isNotEmpty() }
        // single() also fails if the guest was stored more than once.
        assertEquals("+46701234599", app.backend.store.find("guests") { it.str("name") == "Greta Gast" }.single().str("phone_number"))
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeLocationTest : HomeSettingsTestBase() {
    @Test
    fun savesTheMapLocationOfTheHome() {
        openSettings()
        app.tap("Location")
        app.waitFor("Home name")
        // The server meanwhile holds another location: saving writes the one the screen opened with
        // (without Play services the map never loads, so the screen saves from its extras and stays open).
        app.backend.store.update("homes", HOME, backend.jsonObjectOf("location" to backend.jsonObjectOf("latitude" to 0.0, "longitude" to 0.0)))
        // In topmostFirst order, the last tappable node without text is the one that opens the map
        // location screen.
        app.nodes(topmostFirst = true).last { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
            .config[SemanticsActions.OnClick].action!!()
        app.idle(5)
        val screen = app.startedActivity(HomeLocationSettingsActivity::class.java).get()
        app.idle(5)
        // Saves through the toolbar's menu item.
        screen.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.save, 0)
        // Exact equality: the saved latitude must be the value the screen opened with, not the 0.0
        // just written to the store.
        app.waitUntil("location saved") { home()!!.getAsJsonObject("location").get("latitude").asDouble == 57.7072 }
        // A delta of 0.0 makes this an exact match, like the latitude check above.
        assertEquals(11.9668, home()!!.getAsJsonObject("location").get("longitude").asDouble, 0.0)
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeScheduledAlarmTest : HomeSettingsTestBase() {
    @Test
    fun listsTheRulesAndTurnsTheScheduledAlarmOn() {
        val screen = openScheduledAlarm()
        // Toggling the switch must set the home's scheduled_alarm_active flag in the store.
        screen.binding.alarmSwitch.performClick()
        app.waitUntil("scheduled alarm on") { home()!!.getAsJsonObject("alarm").str("scheduled_alarm_active") == "true" }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeInvitationTest : HomeSettingsTestBase() {
    @Test
    fun invitesAHomeMemberByEmail() {
        openSettings()
        app.tap("Home members")
        app.waitFor("Bruno Lind")
        app.tap("ADD")
        app.tap("Home responder")
        app.tap("ACTIVATE")
        app.type("Email", "carla@example.com")
        // The e-mail step's ADD, above the members screen's own
        app.nodes().last { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "ADD" } }
            .config[SemanticsActions.OnClick].action!!()
        app.waitFor("Invitation sent")
        // single() fails if no invitation was stored, or if more than one was.
        val invitation = app.backend.store.find("invitations") { it.str("email") == "carla@example.com" }.single()
        assertEquals("home", invitation.str("type"))
        // The invitation has to point at the seeded home through its target id.
        assertEquals(HOME, invitation.str("invitation_target_id"))
        assertEquals("responder", invitation.str("role"))
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeLeaveTest : HomeSettingsTestBase() {
    @Test
    fun theSignedInMemberLeavesTheHome() {
        openSettings()
        app.tap("Home members")
        // Anna is the signed-in user, so this opens her own membership, which offers "Leave home".
        app.tap("Anna Berg")
        app.tap("Leave home")
        app.tap("Leave", topmostFirst = true)
        app.waitUntil("anna left") { app.backend.store.get("home_members", "homes-member-pier-anna") == null }
        // Once she has left, the homes list with her other home is shown again.
        app.waitFor("Beach House")
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeSpaceUseTest : HomeSettingsTestBase() {
    @Test
    fun changesTheSpaceUseOfAHomeInABuilding() {
        // Signs in as a different user, whose home Lagoon Loft is the record this test checks.
        openSettings("Lagoon Loft", "dora@example.com", "dora-password-4")
        app.tap("Common use space")
        // The exact text "Common use" matches the option but not the "Common use space" row, which
        // contains it only as a substring.
        app.nodes(topmostFirst = true).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Common use" } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!()
        // The store keeps the choice as communal_use, not as the shown label.
        app.waitUntil("space use changed") { app.backend.store.get("homes", "homes-home-lagoon")!!.str("space_use_type") == "communal_use" }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeGuestEditRemoveTest : HomeSettingsTestBase() {
    @Test
    fun editsThenRemovesAGuest() {
        app.startSignedIn()
        app.tap("Homes")
        app.tap("Pier Flat")
        app.tap("Guests")
        app.tap("Olof G")
        // Store id of the seeded guest that the form edits and then removes.
        val guest = "homes-guest-pier-olof"
        var form = app.startedActivity(GuestActivity::class.java).get()
        form.binding.phoneInput.setText("Olof Gustafsson") // the name field (decompiled field names)
        app.idle(5)
        // The existing guest is saved through the toolbar's update item, not the form's save
        // button.
        form.binding.toolbar.toolbar.menu.performIdentifierAction(R.id.update, 0)
        app.waitUntil("guest renamed") { app.backend.store.get("guests", guest)?.str("name") == "Olof Gustafsson" }
        app.tap("Olof G")
        form = app.startedActivity(GuestActivity::class.java).get()
        // For an existing guest, cancel asks whether to remove it, and the dialog's positive
        // button confirms.
        form.binding.cancelButton.performClick()
        app.idle(5)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil("guest removed") { app.backend.store.get("guests", guest) == null }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeScheduledAlarmRulesTest : HomeSettingsTestBase() {
    /**
     * Cast to the appcompat AlertDialog, which exposes both getButton and listView for the pickers
     * below.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    /**
     * Returns null once the rule has been removed, which the last check waits for.
     */
    private fun rule(id: String) = app.backend.store.get("alarm_rules", id)

    @Test
    fun addsEditsAndRemovesARule() {
        val screen = openScheduledAlarm()
        // Add: a time alone (no weekday) can't be saved; with Monday ticked it can.
        screen.binding.saveButton.performClick()
        var form = app.startedActivity(ScheduledAlarmAddRuleActivity::class.java).get()
        form.viewBinding.secondRow.root.performClick()
        // Accepting the time picker unchanged keeps its preset time.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the preset 18:00
        app.idle(5)
        // With a time but no weekday, the save stays disabled.
        assertFalse(form.viewBinding.saveButton.isEnabled)
        form.viewBinding.firstRow.root.performClick()
        // Item 0 of the weekday list is Monday.
        dialog().listView.performItemClick(null, 0, 0) // Monday
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.idle(5)
        assertTrue(form.viewBinding.saveButton.isEnabled)
        form.viewBinding.saveButton.performClick()
        app.waitUntil("rule added") { app.backend.store.find("alarm_rules") { it.str("time_of_day") == "18:00" }.isNotEmpty() }
        // Comparing the whole JSON array also checks that no other weekday was stored.
        assertEquals("[\"monday\"]", app.backend.store.find("alarm_rules") { it.str("time_of_day") == "18:00" }.single().get("weekdays").toString())
        // Edit: the seeded rule turns the alarm off (picking in a dialog leaves the screen open).
        screen.binding.contentLayout.getChildAt(0).performClick()
        form = app.startedActivity(ScheduledAlarmAddRuleActivity::class.java).get()
        form.viewBinding.thirdRow.root.performClick()
        // Item 1 of the alarm-state list is off.
        dialog().listView.performItemClick(null, 1, 1) // off
        app.idle(5)
        // Picking the state leaves the form open, so the save has to be triggered separately.
        assertFalse(form.isFinishing)
        form.viewBinding.toolbar.toolbar.menu.performIdentifierAction(R.id.save_rule, 0)
        // Waits for both the stored state and the form closing, so the next step finds the rule
        // list screen again.
        app.waitUntil("rule updated") { rule("homes-rule-pier-night")!!.str("alarm_state") == "off" && form.isFinishing }
        // Remove the seeded rule after the warning.
        screen.binding.contentLayout.getChildAt(0).performClick()
        form = app.startedActivity(ScheduledAlarmAddRuleActivity::class.java).get()
        // For an existing rule, cancel brings up a removal warning, and its positive button
        // deletes the rule.
        form.viewBinding.cancelButton.performClick()
        app.idle(5)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil("rule removed") { rule("homes-rule-pier-night") == null && form.isFinishing }
    }
}
