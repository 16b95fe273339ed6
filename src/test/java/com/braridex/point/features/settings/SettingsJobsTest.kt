@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package com.braridex.point.features.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.str
import com.braridex.point.AppDriver
import com.braridex.point.features.settings.accountsettings.AccountSettingsActivity
import com.braridex.point.features.settings.accountsettings.ChangePasswordActivity
import com.braridex.point.features.settings.accountsettings.ManageSubscriptionScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.app.Activity

// Compose lays out new content on a draw pass, which Robolectric doesn't run: the helpers below lay
// out every compose root (as compose-ui-test does) while they wait.
// Compose recomposes only in a class's first method: Robolectric's reset between methods leaves
// Compose's frame dispatcher on the previous Choreographer, so a state change shows nothing after
// the first method. Hence a class per job whose screen must change (a JVM each), and in the classes
// with more methods only the first (by name) waits for a change on a Compose screen.
@Suppress("UNCHECKED_CAST")
private val AppDriver.composeRoots: List<ViewRootForTest>
    get() = AppDriver::class.java.getDeclaredField("roots").apply { isAccessible = true }.get(this) as List<ViewRootForTest>

private fun AppDriver.layOut() = composeRoots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }

/** Waits until a shown text contains [text]. */
private fun AppDriver.see(text: String) = waitUntil("\"$text\" shown") { layOut(); shownTexts().any { it.contains(text) } }

/** Waits for [text] and taps it. */
private fun AppDriver.press(text: String) {
    see(text)
    tap(text)
    layOut()
}

/** Taps the last tappable element showing [text] (a dialog's button over a row of the same label). */
private fun AppDriver.pressLast(text: String) {
    see(text)
    composeRoots.filter { it.view.isAttachedToWindow }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .last { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }
        }.config[SemanticsActions.OnClick].action!!()
    idle(3)
    layOut()
}

/** The Settings tab; the tap is repeated while the signed-in start may still select the first tab. */
private fun AppDriver.openSettingsTab() {
    startSignedIn()
    see("Homes")
    waitUntil("Settings tab shown") {
        layOut()
        shownTexts().any { it.contains("App version") }.also { shown -> if (!shown) tap("Settings") }
    }
}

private fun <T : View> View.find(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

/** Base of the settings classes: the app, and the activities a test opened, ended after each method. */
abstract class SettingsTestBase {
    protected val app = AppDriver()
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        app.stop()
    }

    protected fun <T : Activity> opened(type: Class<T>) = app.startedActivity(type).also { started += it }

    /** Account settings, from the user card of the drawer. */
    protected fun openAccountSettings() {
        app.startSignedIn()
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
        listOf("Property", "Filters", "Notifications", "Integrations", "App information", "Support").forEach(app::see)
        app.press("Manage profiles")
        app.see("Monitoring settings")
        app.see("Quiet street")
        val homes = app.backend.store.find("homes") { it.str("organization_id") == "org-seaside" }.size
        app.see("0/$homes")

        app.press("Standard")
        app.press("EDIT")
        app.see("Delete profile")
        app.type("Standard", "Standard nights")
        app.press("SAVE")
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
        assertEquals(70, app.backend.store.get("noise_profiles", "settings-noise-default")!!
            .getAsJsonObject("indoor_noise_threshold")["threshold"].asInt)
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
        app.see("1 of $homes homes linked")
        app.see("StaySync")
        app.press("ThermoHub")
        app.press("Beach House")
        app.see("Living room thermostat")
        app.press("Disconnect")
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
        assertEquals(1, app.backend.store.find("email_verifications") { it.str("user_id") == "user-anna" && it.str("type") == "link" }.size)

        app.press("Name")
        app.see("Close button")
        app.type("Anna Berg", "Anna Lind")
        app.press("SAVE")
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
        val activity = opened(ManageSubscriptionScreenActivity::class.java)
        app.waitUntil("billing page loaded") {
            app.layOut()
            activity.get().window.decorView.find(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl } ==
                "http://127.0.0.1:${app.backend.port}/billing"
        }
    }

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
        changePassword("anna-password-1", "long-enough-1", "long-enough-2").let {
            assertEquals("The passwords don't match", it.binding.layoutNewPassword.error.toString())
        }
        // A wrong old password: the server refuses it and the old-password field says so.
        val wrong = changePassword("not-her-password", "Sturdy-new-pass-9")
        app.waitUntil("old password refused") { wrong.binding.layoutOldPassword.error != null }
        assertEquals("anna-password-1", app.backend.store.get("users", "user-anna")?.str("password"))

        changePassword("anna-password-1", "Sturdy-new-pass-9")
        app.waitUntil("password changed") { app.backend.store.get("users", "user-anna")?.str("password") == "Sturdy-new-pass-9" }
        app.waitUntil("signed in again") { app.backend.store.find("tokens") { it.str("user_id") == "user-anna" }.size >= 2 }
    }
}
