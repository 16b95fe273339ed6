/*
 * Drives the app's settings screens under Robolectric and checks each job on screen and in the
 * records of the backend store that AppDriver exposes. Every test class extends SettingsTestBase,
 * which holds one AppDriver and the activity controllers a test gets through opened, and ends both
 * after the method. Compose screens are worked through the private AppDriver extensions, which
 * find semantics nodes by text and call their click actions. View screens are worked through their
 * bindings, find and clickText. A test taps its way to a screen, then waits on a store condition,
 * so its checks run only after the request has reached the backend.
 */
package com.braridex.point.features.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.str
import com.braridex.point.R
import com.google.gson.JsonParser
import com.braridex.point.AppDriver
import com.braridex.point.features.settings.accountsettings.AccountSettingsActivity
import com.braridex.point.features.settings.accountsettings.ChangePasswordActivity
import com.braridex.point.features.settings.accountsettings.ManageSubscriptionScreenActivity
import com.braridex.point.features.settings.guestComunications.EditMultilineTextShortcodeFragment
import com.braridex.point.features.settings.guestComunications.GuestCommunicationActivity
import com.braridex.point.features.settings.guestComunications.GuestCommunicationRuleActivity
import com.braridex.point.features.settings.guestComunications.GuestCommunicationTemplatesActivity
import com.braridex.point.features.settings.guestComunications.GuestCommunicationTimeSelectionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import android.app.Activity

// Compose recomposes only in a class's first method: Robolectric's reset between methods leaves
// Compose's frame dispatcher on the previous Choreographer, so a state change shows nothing after
// the first method. Hence a class per job whose screen must change (a JVM each), and in the classes
// with more methods only the first (by name) waits for a change on a Compose screen.
/** Waits until a shown text contains [text]. */
private fun AppDriver.see(text: String) = waitUntil("\"$text\" shown") { shownTexts().any { it.contains(text) } }

/** Waits for [text] and taps it. */
private fun AppDriver.press(text: String) {
    // Waiting first means the tap is made only once the text has appeared.
    see(text)
    tap(text)
}

/** Taps the last tappable element showing [text] (a dialog's button over a row of the same label). */
private fun AppDriver.pressLast(text: String) {
    see(text)
    // The last matching node is taken in the order nodes() returns them. Matching uses contains,
    // so longer labels match too. Nodes with no Text read as an empty list and never match. If
    // nothing matches, last throws and the test fails.
    nodes().last { node ->
        SemanticsActions.OnClick in node.config &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }
    }.config[SemanticsActions.OnClick].action!!()
    // The OnClick action is called directly rather than through a touch. The idle lets its effects
    // settle before the caller goes on.
    idle(3)
}

/** The Settings tab; the tap is repeated while the signed-in start may still select the first tab. */
private fun AppDriver.openSettingsTab() {
    startSignedIn()
    // This waits for the signed-in start to show its tab bar before any tap on Settings.
    see("Homes")
    waitUntil("Settings tab shown") {
        // The condition has a side effect: each check that finds no "App version" taps Settings
        // again. The wait ends on the first check that sees it.
        shownTexts().any { it.contains("App version") }.also { shown -> if (!shown) tap("Settings") }
    }
}

/**
 * This is a depth-first, pre-order search: the view itself first, then its children in index
 * order. It returns the first view of the type, or null.
 */
private fun <T : View> View.find(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

/** Base of the settings classes: the app, and the activities a test opened, ended after each method. */
abstract class SettingsTestBase {
    /**
     * JUnit builds a new instance for each test method, so every method gets a fresh driver.
     */
    protected val app = AppDriver()
    /**
     * These are the controllers registered through opened. tearDown ends each of them.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Activities go through pause, stop and destroy before the driver itself stops.
        started.forEach { it.pause().stop().destroy() }
        app.stop()
    }

    /** Seaside's plan gets Guest Connect (its Filters row opens the rules only then). */
    protected fun enableGuestConnect() = app.backend.store.find("features") { it.str("organization_id") == "org-seaside" }.single()
        .getAsJsonArray("features").add(JsonParser.parseString("""{"name": "guest_connect", "available": true}"""))

    /**
     * Registering the controller here lets tearDown destroy it. Callers use get() for the activity
     * instance, or keep the controller to save and restore state.
     */
    protected fun <T : Activity> opened(type: Class<T>) = app.startedActivity(type).also { started += it }

    /** Account settings, from the user card of the drawer. */
    protected fun openAccountSettings() {
        app.startSignedIn()
        // The drawer's user card is found by the signed-in user's name.
        app.tap("Anna Berg")
        opened(AccountSettingsActivity::class.java)
        app.see("Account")
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : SettingsTestBase() {
    @Test
    fun settingsHubOpensManageProfilesWhichListsTheProfilesAndRenamesOne() {
        app.openSettingsTab()
        // Each hub row title must be shown before any navigation.
        listOf("Property", "Filters", "Notifications", "Integrations", "App information", "Support").forEach(app::see)
        app.press("Manage profiles")
        app.see("Monitoring settings")
        app.see("Quiet street")
        // The expected count comes from the store, so with 3 Seaside homes the screen must show
        // "0/3".
        val homes = app.backend.store.find("homes") { it.str("organization_id") == "org-seaside" }.size
        app.see("0/$homes")

        app.press("Standard")
        app.press("EDIT")
        app.see("Delete profile")
        app.type("Standard", "Standard nights")
        app.press("SAVE")
        // This waits on the stored name rather than the screen, so the rename request has reached
        // the backend before the list is checked.
        app.waitUntil("profile renamed") {
            app.backend.store.get("profiles", "settings-profile-standard")?.str("name") == "Standard nights"
        }
        app.see("Standard nights")
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsPresetsTest : SettingsTestBase() {
    @Test
    fun notificationsOpenTheNoisePresetsWhereTheIndoorLimitIsCheckedAndSaved() {
        app.openSettingsTab()
        app.press("Notifications")
        app.press("Noise limits, quiet hours and alerts")
        app.see("Noise presets")
        app.see("Party street")
        app.press("Default noise")
        app.see("70 dB")
        app.press("Indoor noise limit")
        // Outside the limit's range: the editor refuses it and nothing is sent.
        app.type("70 dB", "200 dB")
        app.press("SAVE")
        app.see("Value out of range")
        app.press("OK")
        // This is read right after the error is dismissed. The store still holds 70, which shows
        // the refused value was never sent.
        assertEquals(70, app.backend.store.get("noise_profiles", "settings-noise-default")!!
            .getAsJsonObject("indoor_noise_threshold")["threshold"].asInt)
        // The field now shows the rejected "200 dB", so that text is what gets replaced.
        app.type("200 dB", "65 dB")
        app.press("SAVE")
        app.waitUntil("limit saved") {
            app.backend.store.get("noise_profiles", "settings-noise-default")
                ?.getAsJsonObject("indoor_noise_threshold")?.get("threshold")?.asInt == 65
        }
        app.see("65 dB")
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsIntegrationsTest : SettingsTestBase() {
    @Test
    fun integrationsListCountsTheLinkedHomesAndAHomeIsDisconnected() {
        app.openSettingsTab()
        app.press("Integrations")
        val homes = app.backend.store.find("homes") { it.str("organization_id") == "org-seaside" }.size
        // The total comes from the store: with 4 homes the screen must read "1 of 4 homes linked".
        app.see("1 of $homes homes linked")
        app.see("StaySync")
        app.press("ThermoHub")
        app.press("Beach House")
        app.see("Living room thermostat")
        app.press("Disconnect")
        // The first press opens the confirmation. Its button reads the same as the row, so
        // pressLast picks the button.
        app.pressLast("Disconnect")
        app.waitUntil("link removed") { app.backend.store.get("integration_links", "settings-link-beach") == null }
    }
}

@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest : SettingsTestBase() {
    @Test
    fun accountSettingsFromTheDrawerSendTheVerificationLinkAndUpdateTheName() {
        openAccountSettings()
        app.press("Send verification link")
        app.see("We sent you a verification link")
        // Exactly one link-type verification record may exist for the user, so a doubled send
        // fails here.
        assertEquals(1, app.backend.store.find("email_verifications") { it.str("user_id") == "user-anna" && it.str("type") == "link" }.size)

        app.press("Name")
        // The close button's label marks that the name editor has opened.
        app.see("Close button")
        assertEquals(1, app.nodes().count { SemanticsActions.SetText in it.config }) // one field, not two stacked
        app.type("Anna Berg", "Anna Lind")
        app.press("SAVE")
        // The check is on the stored fullname, not the screen.
        app.waitUntil("name updated") { app.backend.store.get("users", "user-anna")?.str("fullname") == "Anna Lind" }
    }
}

// Both run on views the first composition shows (account settings) and on a view screen or a web view.
@RunWith(RobolectricTestRunner::class)
class AccountPasswordAndSubscriptionTest : SettingsTestBase() {
    @Test
    fun manageSubscriptionShowsTheBillingPageOfTheEnvironment() {
        openAccountSettings()
        app.press("Manage subscription")
        // Registering the billing activity here lets tearDown end it.
        val activity = opened(ManageSubscriptionScreenActivity::class.java)
        // Until the WebView exists, let yields null and the condition stays false. The URL must
        // match the local backend's port exactly.
        app.waitUntil("billing page loaded") {
            activity.get().window.decorView.find(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl } ==
                "http://127.0.0.1:${app.backend.port}/billing"
        }
    }

    /**
     * Each call starts over from account settings and opens a fresh ChangePasswordActivity. It
     * sets the fields through the binding, submits and idles. repeat defaults to new, so only the
     * mismatch case passes a third value.
     */
    private fun changePassword(old: String, new: String, repeat: String = new): ChangePasswordActivity {
        openAccountSettings()
        app.press("Change password")
        val activity = opened(ChangePasswordActivity::class.java).get()
        activity.binding.editTextOldPassword.setText(old)
        activity.binding.editTextNewPassword.setText(new)
        activity.binding.editTextNewPasswordRepeat.setText(repeat)
        activity.binding.submitButton.performClick()
        app.idle(5)
        return activity
    }

    @Test
    fun changePasswordChecksTheFormsThenUpdatesAndSignsInAgain() {
        // Too short, then not repeated: refused on the form before any request.
        changePassword("anna-password-1", "short").let { assertTrue(it.binding.layoutNewPassword.error!!.contains("at least 8")) }
        // Both form errors, length and mismatch, appear on the new-password layout.
        changePassword("anna-password-1", "long-enough-1", "long-enough-2").let {
            assertEquals("The passwords don't match", it.binding.layoutNewPassword.error.toString())
        }
        // A wrong old password: the server refuses it and the old-password field says so.
        val wrong = changePassword("not-her-password", "Sturdy-new-pass-9")
        // The server's refusal arrives after the click, so this waits rather than asserting at
        // once.
        app.waitUntil("old password refused") { wrong.binding.layoutOldPassword.error != null }
        // The stored password is unchanged after the refusal.
        assertEquals("anna-password-1", app.backend.store.get("users", "user-anna")?.str("password"))

        changePassword("anna-password-1", "Sturdy-new-pass-9")
        app.waitUntil("password changed") { app.backend.store.get("users", "user-anna")?.str("password") == "Sturdy-new-pass-9" }
        app.waitUntil("signed in again") { app.backend.store.find("tokens") { it.str("user_id") == "user-anna" }.size >= 2 }
    }
}

/** Taps the first unlabelled tappable (a switch) shown after the text [label]. */
private fun AppDriver.tapSwitchAfter(label: String) {
    // Unlike press, the label must equal the text exactly. If no node matches, at is -1 and the
    // search covers every node.
    see(label)
    val shown = nodes()
    val at = shown.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
    // The switch is the first clickable node after the label that carries no Text. first throws if
    // there is none.
    shown.drop(at + 1).first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null }
        .config[SemanticsActions.OnClick].action!!()
    idle(3)
}

@RunWith(RobolectricTestRunner::class)
class SettingsProfileAlarmsTest : SettingsTestBase() {
    @Test
    fun aProfilesNoiseSecurityAndFireSettingsAreSaved() {
        app.openSettingsTab()
        app.press("Manage profiles")
        app.press("Standard")
        // This reads the stored profile again on each call, so every check sees the current
        // record.
        fun section(name: String) = app.backend.store.get("profiles", "settings-profile-standard")!!.getAsJsonObject(name)
        app.press("Noise monitoring")
        app.tapSwitchAfter("Third notice")
        app.waitUntil("third notice SMS on") { section("disturbance_monitoring")["third_notice_sms_enabled"].asBoolean }
        // Only the third notice was toggled, so the first notice's SMS must still be on.
        assertTrue(section("disturbance_monitoring")["first_notice_sms_enabled"].asBoolean)
        app.press("Back")
        app.press("Security alarm")
        app.tapSwitchAfter("Sound the alarm at once")
        app.waitUntil("instant alarm on") { section("security_alarm")["instantly_turn_on"].asBoolean }
        // Turning on the instant alarm leaves the stored grace period at 30.
        assertEquals(30, section("security_alarm")["grace_period"].asInt)
        app.press("Back")
        app.press("Fire and CO alarm")
        app.tapSwitchAfter("Automated alarm tests")
        // One tap must switch automated testing off in the store.
        app.waitUntil("automated tests off") { !section("fire_and_co_alarm")["automated_testing"].asBoolean }
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsQuietHoursTest : SettingsTestBase() {
    @Test
    fun quietHoursStartIsPickedFromTheSheetAndTheQuietLimitSaved() {
        app.openSettingsTab()
        app.press("Notifications")
        app.press("Noise limits, quiet hours and alerts")
        app.press("Default noise")
        app.press("Active hours")
        app.press("Starts")
        app.tap("08:00", topmostFirst = true)
        // This reads the quiet-hours object nested in the indoor threshold afresh on each call.
        fun quietHours() = app.backend.store.get("noise_profiles", "settings-noise-default")!!
            .getAsJsonObject("indoor_noise_threshold").getAsJsonObject("quiet_hours")
        app.waitUntil("start saved") { quietHours().str("start_time_of_day") == "08:00" }
        app.press("Indoor noise limit")
        // In this screen the quiet limit field shows "60", and that is the text replaced.
        app.type("60", "62")
        app.press("SAVE")
        app.waitUntil("quiet limit saved") { quietHours()["threshold"].asInt == 62 }
        // Only the start and the limit were edited, so the end time stays at 07:00.
        assertEquals("07:00", quietHours().str("end_time_of_day"))
        app.see("62 dB")
    }
}

/** The first view under [root] showing [text], clicked through its nearest clickable ancestor. */
private fun clickText(root: View, text: String) {
    fun find(v: View): View? = when {
        // Unlike find, this matches the exact text of a TextView, searching depth-first.
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var view = find(root) ?: error("\"$text\" not shown")
    // The walk starts at the matched view itself and climbs parents until one is clickable. The
    // click goes to that view.
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}

@RunWith(RobolectricTestRunner::class)
class GuestConnectTest : SettingsTestBase() {
    @Test
    fun guestConnectListsTheRulesAndATemplateBecomesANewRuleOnceItsShortcodesAreKnown() {
        // This must run before the Settings tab opens, or the Filters row won't open the rules.
        enableGuestConnect()
        app.openSettingsTab()
        app.press("Filters")
        val rules = opened(GuestCommunicationActivity::class.java).get()
        app.see("Quiet reminder")
        assertEquals("1 202 555 0142", rules.findViewById<TextView>(R.id.textviewContactPhone)!!.text.toString()) // the number "Call support" dials
        // The plus item opens the templates list.
        shadowOf(rules).clickMenuItem(R.id.actionPlus)
        val templates = opened(GuestCommunicationTemplatesActivity::class.java).get()
        // The list fills after its data loads, so this waits for at least one child.
        app.waitUntil("templates loaded") { templates.binding.templatesList.childCount > 0 }
        clickText(templates.binding.templatesList, "Welcome message")
        // The controller is kept so the editor's state can be saved and rebuilt below.
        val editorController = opened(GuestCommunicationRuleActivity::class.java)
        val editor = editorController.get()
        // Restored (after a turn, say) while the schedule picker is shown, the editor comes back, the picker closed.
        editor.binding.scheduleRow.performClick()
        app.idle(3)
        // single() fails unless exactly one picker fragment is attached.
        val picker = editor.supportFragmentManager.fragments.filterIsInstance<GuestCommunicationTimeSelectionFragment>().single()
        // The state is saved into the bundle, then the original is paused and resumed so it stays
        // in use for the rest of the test.
        val state = Bundle().also { editorController.saveInstanceState(it).pause().resume() }
        // A second activity is built from the same intent and set up with the saved bundle, as
        // after a restart.
        val restored = Robolectric.buildActivity(GuestCommunicationRuleActivity::class.java, editor.intent).setup(state)
        app.idle(3)
        assertTrue(restored.get().supportFragmentManager.fragments.none { it is GuestCommunicationTimeSelectionFragment })
        // This activity was built outside opened, so it is ended here rather than in tearDown.
        restored.pause().stop().destroy()
        picker.dismiss()
        app.idle(3)
        // A message with a shortcode the server doesn't know: the rule is refused and not kept.
        editor.binding.message.performClick()
        app.idle(3)
        val messageEditor = editor.supportFragmentManager.fragments.filterIsInstance<EditMultilineTextShortcodeFragment>().single()
        // The template text is kept so it can be restored after the refused attempt.
        val template = messageEditor.binding.textInput.text.toString()
        messageEditor.binding.textInput.setText("Your door code is {{door_code}}")
        messageEditor.binding.toolbar.menu.performIdentifierAction(R.id.save_menu_save_button, 0)
        app.idle(3)
        shadowOf(editor).clickMenuItem(R.id.menu_activity_create)
        // The wait ends on a newer showing dialog, not the message editor's own. That dialog is
        // the refusal.
        app.waitUntil("rule refused") { ShadowDialog.getLatestDialog().let { it !== messageEditor.dialog && it?.isShowing == true } }
        assertTrue(app.backend.store.find("guest_communication_rules") { it.str("name") == "Welcome message" }.isEmpty())
        ShadowDialog.getLatestDialog().dismiss()
        editor.binding.message.performClick()
        app.idle(3)
        // last() picks the newest editor fragment, in case the earlier one is still listed.
        editor.supportFragmentManager.fragments.filterIsInstance<EditMultilineTextShortcodeFragment>().last().run {
            binding.textInput.setText(template)
            binding.toolbar.menu.performIdentifierAction(R.id.save_menu_save_button, 0)
        }
        app.idle(3)
        shadowOf(editor).clickMenuItem(R.id.menu_activity_create)
        // Exactly one rule must exist, so a duplicate create would keep this waiting.
        app.waitUntil("rule created") { app.backend.store.find("guest_communication_rules") { it.str("name") == "Welcome message" }.size == 1 }
        val rule = app.backend.store.find("guest_communication_rules") { it.str("name") == "Welcome message" }.single()
        assertEquals("org-seaside", rule.str("organization_id"))
        // The stored content is the template's original text.
        assertEquals("Welcome to {{home_name}}, {{guest_name}}!", rule.str("content"))
    }
}

@RunWith(RobolectricTestRunner::class)
class PresetCreateAndEditTest : SettingsTestBase() {
    @Test
    fun aPresetIsCreatedFromAPickedOneAndRenamedAndAnEmptyNameIsRefusedWithoutDeletingIt() {
        app.openSettingsTab()
        app.press("Notifications")
        app.press("Noise limits, quiet hours and alerts")
        app.see("Party street")
        // The first unlabelled tappable on the presets list begins the new preset that the next
        // steps fill in.
        app.tapUnlabelled(0)
        // Created from the last preset unless another is picked in the presets selection.
        app.press("Profile name")
        // "Default noise" shows twice once the pick list is open: its row in the list and its
        // entry in the pick list. pressLast then picks the pick-list entry.
        app.waitUntil("presets to pick from listed") { app.shownTexts().count { it == "Default noise" } == 2 }
        app.pressLast("Default noise")
        app.type("Profile name", "Quiet nights")
        app.press("Save")
        fun created() = app.backend.store.find("noise_profiles") { it.str("organization_id") == "org-seaside" && it.str("name") == "Quiet nights" }
        app.waitUntil("preset created") { created().size == 1 }
        // The new preset takes the picked preset's indoor limit of 70.
        assertEquals(70, created().single().getAsJsonObject("indoor_noise_threshold")["threshold"].asInt)
        // The id is kept so the rename can be followed on the same record.
        val id = created().single().str("id")!!
        app.press("Quiet nights")
        app.press("EDIT")
        // Emptying the field sends an empty name.
        app.type("Quiet nights", "")
        app.press("SAVE")
        // The server refuses the empty name; dismissing its error keeps the preset.
        app.press("OK")
        // The record keeps its name after the refusal.
        assertEquals("Quiet nights", app.backend.store.get("noise_profiles", id)?.str("name"))
        // The field is now empty, so the empty string is replaced.
        app.type("", "Calm nights")
        app.press("SAVE")
        app.waitUntil("preset renamed") { app.backend.store.get("noise_profiles", id)?.str("name") == "Calm nights" }
    }
}

@RunWith(RobolectricTestRunner::class)
class IntegrationAddLinkTest : SettingsTestBase() {
    @Test
    fun aHomeIsLinkedToAThermostatOfTheIntegration() {
        app.openSettingsTab()
        app.press("Integrations")
        app.press("ThermoHub")
        app.see("Beach House")
        app.press("Add")
        // The provider, the home, the integration and the thermostat are picked in turn.
        app.tap("Homesense", topmostFirst = true)
        app.tap("Dune Apartment", topmostFirst = true)
        app.tap("ThermoHub", topmostFirst = true)
        app.tap("Bedroom thermostat", topmostFirst = true)
        app.pressLast("Connect to a home")
        // This is null when no Dune link exists or more than one does.
        fun duneLink() = app.backend.store.find("integration_links") { it.str("home_id") == "home-dune" }.singleOrNull()
        app.waitUntil("link created") { duneLink()?.str("entity_id") == "thermo-bedroom" }
        app.press("Back")
        app.press("ThermoHub")
        // After going back and reopening the integration, the newly linked home is listed.
        app.see("Dune Apartment")
    }
}

@RunWith(RobolectricTestRunner::class)
class CallAssistActivationTest : SettingsTestBase() {
    @Test
    fun callAssistFromAPresetOpensTheActivationWhichAsksForAPlanWithTheEstimatedCost() {
        app.openSettingsTab()
        app.press("Notifications")
        app.press("Noise limits, quiet hours and alerts")
        app.press("Default noise")
        app.press("Call Assist")
        // The activation asks for an upgrade and shows the price rather than turning Call Assist
        // on.
        app.tap("Turn on", topmostFirst = true)
        // The plan has no Call Assist purchase: the flow asks for an upgrade and shows what it would cost.
        app.see("Upgrade your plan")
        app.see("4.00 a home each month")
    }
}

@RunWith(RobolectricTestRunner::class)
class PresetGuestAlertTest : SettingsTestBase() {
    @Test
    fun theFirstNoticeTextMessageIsTurnedOffInThePreset() {
        app.openSettingsTab()
        app.press("Notifications")
        app.press("Noise limits, quiet hours and alerts")
        app.press("Default noise")
        app.press("Text message to the guest")
        // This is an exact match, so the switch after the "Text message" label is tapped, not a
        // longer label.
        app.tapSwitchAfter("Text message")
        app.waitUntil("first notice SMS off") {
            !app.backend.store.get("noise_profiles", "settings-noise-default")!!.getAsJsonObject("disturbance_monitoring")["first_notice_sms_enabled"].asBoolean
        }
        // Only the first notice was switched off, so the second stays on.
        assertTrue(app.backend.store.get("noise_profiles", "settings-noise-default")!!.getAsJsonObject("disturbance_monitoring")["second_notice_sms_enabled"].asBoolean)
    }
}

@RunWith(RobolectricTestRunner::class)
class GuestConnectRuleRemoveTest : SettingsTestBase() {
    @Test
    fun aRuleIsRemovedOnceTheRemovalIsConfirmed() {
        enableGuestConnect()
        app.openSettingsTab()
        app.press("Filters")
        opened(GuestCommunicationActivity::class.java)
        app.press("Quiet reminder")
        val editor = opened(GuestCommunicationRuleActivity::class.java).get()
        // Remove opens an AlertDialog, and its positive button confirms the removal.
        editor.binding.removeButton.performClick()
        app.idle(3)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The rule record must be gone from the store.
        app.waitUntil("rule removed") { app.backend.store.get("guest_communication_rules", "settings-rule-quiet") == null }
    }
}

@RunWith(RobolectricTestRunner::class)
class IntegrationChangeLinkTest : SettingsTestBase() {
    @Test
    fun aLinkedHomeIsMovedToAnotherThermostat() {
        app.openSettingsTab()
        app.press("Integrations")
        app.press("ThermoHub")
        app.press("Beach House")
        app.press("Living room thermostat")
        // The thermostat picker is open once its title shows.
        app.see("Select ThermoHub home")
        app.pressLast("Kitchen thermostat")
        // SAVE may show more than once here, so pressLast picks the last.
        app.pressLast("SAVE")
        app.waitUntil("link changed") { app.backend.store.get("integration_links", "settings-link-beach")?.str("entity_id") == "thermo-kitchen" }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomePresetSelectionTest : SettingsTestBase() {
    @Test
    fun aPresetPickedInTheHomesSettingsIsShownWhenTheSettingsOpenAgain() {
        fun openHomeSettings() {
            // The button is found by its test tag, not by text. It is waited for and then clicked
            // through its OnClick action.
            app.waitUntil("settings button shown") { app.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "Home Settings" } }
            app.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "Home Settings" }.config[SemanticsActions.OnClick].action!!()
            app.see("Current preset")
        }
        app.startSignedIn()
        app.press("Homes")
        app.press("Anchor House")
        openHomeSettings()
        app.press("Current preset")
        app.press("Harbour noise")
        // The search narrows the list so that "Party guard" can be pressed.
        app.type("Search presets", "party")
        app.press("Party guard")
        // The store must record the picked preset's id for the home.
        app.waitUntil("preset picked") { app.backend.store.get("homes", "overview-harbour")?.str("noise_profile_id") == "homes-preset-party" }
        // This waits until the preset screen is back and the preset list has closed.
        app.waitUntil("back on the home's preset") { app.shownTexts().let { "Change noise preset" in it && "Noise presets" !in it } }
        app.press("Back")
        // This waits until the home's settings show and the preset screen has gone.
        app.waitUntil("back on the home's settings") { app.shownTexts().let { "Alarm settings" in it && "Change noise preset" !in it } }
        app.press("Back")
        app.see("Harbour Sensor") // the home's overview
        openHomeSettings()
        // After the settings are reopened, the saved choice is shown.
        app.see("Party guard")
    }
}
