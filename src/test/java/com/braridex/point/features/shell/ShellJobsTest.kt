/*
 * Drives the signed-in app shell end to end under Robolectric. Each test seeds or edits records in
 * the fake backend store held by AppDriver, starts the app (usually signed in), and works the
 * Compose UI through semantics nodes or links. It then waits for a store record, Router selection
 * or session state to change. ShellBase creates a new driver for each test, streams logs before it
 * and stops the driver after it, and holds the helpers the test classes share. Store edits meant
 * for the first load are made before startSignedIn, and the others are made while the app runs.
 */
@file:OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.braridex.point.features.shell

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backend.jsonObjectOf
import com.google.gson.JsonArray
import backend.str
import com.braridex.point.AppDriver
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.managers.Router
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.fcm.HomeUpdatesAvailableEvent
import com.braridex.point.managers.fcm.PointFirebaseMessagingService
import com.braridex.point.managers.notifications.localnotifications.LocalNotificationWorker
import com.braridex.point.rxkotlin.RxBus
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

// One class per start: a later start in the same JVM runs none of the app's coroutines (see the report).

abstract class ShellBase {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver, which
     * tearDown stops afterwards.
     */
    protected val app = AppDriver()

    /**
     * Routes Robolectric's captured android.util.Log output to standard out, so the app's log
     * lines appear in the test output.
     */
    @Before
    fun logs() { ShadowLog.stream = System.out }

    @After
    fun tearDown() = app.stop()

    /** The Settings tab's "Property" row: the organization's settings. */
    protected fun openOrganizationSettings() {
        // The check taps Settings each time it runs and finds no Property row among the shown
        // texts, so the tab switch is retried until the row is visible.
        app.waitUntil("Settings tab shown") { ("Property" in app.shownTexts()).also { if (!it) app.tap("Settings") } }
        app.tap("Property")
    }

    /** Types [value] into the last text field shown (the one in a dialog over the screen, say). */
    protected fun typeLast(value: String) {
        // Takes the last node in app.nodes() order that offers SetText and calls that action
        // directly with the whole value, replacing the field's text instead of sending key events.
        app.nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        app.idle(2)
    }

    /** Opens [path] of the web app as a link the app handles (MainActivity.onNewIntent). */
    protected fun openLink(path: String) {
        app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$path")))
        app.idle(5)
    }

    /** Taps the element (topmost window first) whose text is [text], in any case ("No", not "Noise events"). */
    protected fun tapExactly(text: String) {
        // The same match runs twice: first to wait until such a node is shown, then to pick the
        // first one from the topmost window. It compares with equals rather than a substring test,
        // and the node must also offer OnClick.
        app.waitUntil("\"$text\" shown") { app.nodes(topmostFirst = true).any { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) } } }
        app.nodes(topmostFirst = true).first { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) } }
            .config[SemanticsActions.OnClick].action!!()
        app.idle(30)
    }

    /**
     * Depth-first search of the view tree: a WebView returns itself, and a ViewGroup returns the
     * first WebView found among its children in child order. Any other view, or a group with no
     * match, gives null.
     */
    private fun View.findWebView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findWebView() } }

    /** Signed in, the Tasks tab's beta page (web app) follows its link to the organization: its members. */
    protected fun openMembersFromTheWebApp() {
        // Turns task_management_released off in the flags record before start, so the app reads
        // the value on its first load.
        app.backend.store.update("flags", "dashtasks-flags-seaside", jsonObjectOf("task_management_released" to false))
        app.startSignedIn()
        app.tap("Tasks")
        var webView: WebView? = null
        // Assigns the found WebView to the outer var inside the check, so it can be used once the
        // wait ends.
        app.waitUntil("the tasks beta page") { webView = app.activity.get().window.decorView.findWebView(); webView != null }
        // Fires the app's WebViewClient doUpdateVisitedHistory callback with the organization URL,
        // as if the page had navigated there, instead of loading any page.
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, "https://app.example/organization", false)
    }

    /**
     * Waits on the Router singleton's selectedOrganizationId, not on shown text.
     */
    protected fun selected(id: String) = app.waitUntil("$id selected") { Router.instance.selectedOrganizationId == id }
}

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest : ShellBase() {
    @Test
    fun drawerSwitchesTheOrganizationAndRemembersItWithItsOwnFeatures() {
        // Only org-seaside gets the reports feature, written before start; after the switch the
        // Home tab must vanish for org-city, whose features stay as seeded.
        app.backend.store.update("organizations", "org-seaside", jsonObjectOf("features" to JsonArray().apply { add("reports") }))
        app.startSignedIn()
        selected("org-seaside")
        app.waitUntil("the dashboard tab of an organization with reports") { "Home" in app.shownTexts() }
        app.tap("City Apartments")
        app.idle(20)
        selected("org-city")
        // The switch must be saved under LAST_SELECTED_ORGANIZATION and the tab reset to
        // DASHBOARD, even though the next check expects the dashboard tab to be gone.
        assertEquals("org-city", SharedPreferencesManager.getAppPreferences().getString("LAST_SELECTED_ORGANIZATION", null))
        assertEquals(BottomNavigationTab.DASHBOARD, Router.instance.selectedTab)
        app.waitUntil("no dashboard tab without reports") { "Home" !in app.shownTexts() }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellOrganizationsListTest : ShellBase() {
    @Test
    fun viewAllListsTheOrganizationsFindsOneByNameAndSelectsIt() {
        (1..4).forEach { n ->
            app.backend.store.create("organizations", jsonObjectOf("id" to "shell-org-$n", "owner_id" to "user-anna", "name" to "Harbour Flats $n", "personal" to false))
            // Gives each of the four organizations an owner membership for user-anna; their names
            // differ only in the trailing digit, so the filter has to tell them apart.
            app.backend.store.create("members", jsonObjectOf("organization_id" to "shell-org-$n", "user_id" to "user-anna", "role" to "owner"))
        }
        app.startSignedIn()
        app.tap("View all")
        app.waitFor("Harbour Flats 4")
        // The lower-case query "flats 3" must still leave Harbour Flats 3 listed and drop Harbour
        // Flats 4.
        typeLast("flats 3")
        app.waitUntil("only Harbour Flats 3 listed") { "Harbour Flats 4" !in app.shownTexts() && "Harbour Flats 3" in app.shownTexts() }
        app.tap("Harbour Flats 3")
        selected("shell-org-3")
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellLostOrganizationTest : ShellBase() {
    @Test
    fun anOrganizationSheNoLongerBelongsToIsDroppedForTheNextOne() {
        app.startSignedIn()
        selected("org-seaside")
        // Removes anna's membership in org-seaside while the app runs. Pausing and resuming the
        // activity then has to move the selection to org-city.
        app.backend.store.delete("members", "member-seaside-anna")
        app.activity.pause().resume()
        selected("org-city")
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellOrganizationsRetryTest : ShellBase() {
    @Test
    fun organizationsThatFailToLoadAreFetchedAgainOnRetry() {
        // A reply the app can't read (a name that is no text) makes the first organization load fail.
        app.backend.store.update("organizations", "org-bruno", jsonObjectOf("name" to jsonObjectOf("first" to "Bruno")))
        // Bruno's first load fails on the unreadable name, so Retry shows and no organization is
        // selected yet.
        app.startSignedIn("bruno@example.com", "bruno-password-2")
        app.waitFor("Retry")
        assertEquals(null, Router.instance.selectedOrganizationId)
        // Restores a text name before tapping Retry, so the selection can only come from a new
        // fetch.
        app.backend.store.update("organizations", "org-bruno", jsonObjectOf("name" to "Bruno Lind"))
        app.tap("Retry")
        app.waitUntil("an organization selected") { Router.instance.selectedOrganizationId != null }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellPushTest : ShellBase() {
    @Test
    fun pushTokenIsRegisteredAndDataMessagesBecomeUpdateEvents() {
        app.startSignedIn()
        val events = mutableListOf<Any>()
        // Subscribes before the service is driven so no event is missed. The list is locked
        // because the subscriber may run on a different thread than the check.
        val listening = RxBus.listen().subscribe { synchronized(events) { events += it } }
        // Builds the messaging service through Robolectric and calls its callbacks directly.
        val service = Robolectric.buildService(PointFirebaseMessagingService::class.java).create().get()
        service.onNewToken("shell-push-token")
        app.waitUntil("the token stored for anna") {
            app.backend.store.find("push_tokens") { it.str("token") == "shell-push-token" && it.str("user_id") == "user-anna" }.isNotEmpty()
        }
        // A data message whose homeUpdated value is JSON text; it must reach the bus as a
        // HomeUpdatesAvailableEvent for home-beach.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("homeUpdated", """{"organizationId":"org-seaside","homeId":"home-beach"}""") }))
        app.waitUntil("a home update event") { synchronized(events) { events.any { it is HomeUpdatesAvailableEvent && it.data.homeId == "home-beach" } } }
        // Ends the subscription so it does not outlive the test.
        listening.dispose()
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellReminderTest : ShellBase() {
    @Test
    fun smokingReminderOpensFeedbackWhoseAnswerIsSentAndSetsDetectionIdle() {
        app.startSignedIn()
        val context = RuntimeEnvironment.getApplication()
        // The input a local notification work request would carry: a smoking feedback reminder for
        // event shell-event-smoke in home-beach of org-seaside.
        val input = Data.Builder().putString("actionKey", "remindSmokingFeedbackAction").putString("organizationId", "org-seaside")
            .putString("homeId", "home-beach").putString("eventId", "shell-event-smoke").build()
        val executor = Executors.newSingleThreadExecutor()
        // Builds WorkerParameters by hand so the worker runs with no WorkManager scheduling. The
        // factory creates nothing, and the progress and foreground updaters throw, so any use of
        // them fails the test.
        val parameters = WorkerParameters(
            UUID.randomUUID(), input, listOf("local_notification_work"), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters) = null },
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
        // Runs doWork inside runBlocking and requires Result.success.
        assertEquals(ListenableWorker.Result.success(), runBlocking { LocalNotificationWorker(context, parameters).doWork() })
        // single() fails unless exactly one notification was posted, and its title must be the
        // home's name.
        val notification = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Beach House", shadowOf(notification).contentTitle.toString())
        // Hands the notification's content intent to the activity through the Robolectric shadow,
        // as a tap on the notification would.
        app.activity.newIntent(shadowOf(notification.contentIntent).savedIntent)
        app.waitFor("Was this detection correct?")
        tapExactly("No")
        typeLast("It was the fireplace")
        app.tap("Send feedback", topmostFirst = true)
        app.waitUntil("the feedback stored") {
            app.backend.store.find("event_feedback") { it.str("event_id") == "shell-event-smoke" && it.str("response_type") == "no" && it.str("text") == "It was the fireplace" }.isNotEmpty()
        }
        app.waitUntil("smoking detection idle") {
            // Besides the stored answer, the home's smoking_detection status must end up idle.
            app.backend.store.get("homes", "home-beach")?.getAsJsonObject("smoking_detection")?.str("status") == "idle"
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellEventLogTest : ShellBase() {
    @Test
    fun logLinkShowsTheHomesEventsAndADetectionOffersFeedback() {
        app.startSignedIn()
        // The home-gone link must end on the load error. The home-beach link is then opened in the
        // same activity and must list its events.
        openLink("/homes/home-gone/logs?organization=org-seaside")
        app.waitFor("The list could not be loaded.")
        openLink("/homes/home-beach/logs?organization=org-seaside")
        app.waitFor("Noise above the threshold")
        app.tap("Cigarette smoke detected")
        app.tap("Give feedback")
        app.waitFor("Was this detection correct?")
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellOrphanCreateTest : ShellBase() {
    @Test
    fun withoutAnOrganizationSheCreatesOneAfterTheBlankNameIsRefused() {
        app.startSignedIn("olga@example.com", "olga-password-3")
        app.waitFor("You're not in an organization yet")
        app.tap("Create organization")
        // Continue with the name still blank must show Required before a name is typed.
        app.tap("Continue")
        app.waitFor("Required")
        typeLast("Olga Stays")
        app.tap("Continue")
        app.waitUntil("Olga Stays created") { app.backend.store.find("organizations") { it.str("name") == "Olga Stays" && it.str("owner_id") == "user-shell-olga" }.isNotEmpty() }
        // single() requires exactly one organization with that name, and its store-generated id
        // must become the selection.
        val id = app.backend.store.find("organizations") { it.str("name") == "Olga Stays" }.single().str("id")!!
        selected(id)
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellJoinByLinkTest : ShellBase() {
    @Test
    fun invitationLinkJoinsTheOrganizationAndAnUnknownCodeIsNotFound() {
        app.startSignedIn("olga@example.com", "olga-password-3")
        app.waitFor("You're not in an organization yet")
        // An unknown invitation code must show the no-longer-exists message.
        openLink("/signup?invitationCode=nosuchcode")
        app.waitFor("This invitation no longer exists.")
        // An answer the app can't read (a code that is no text) is shown as a failure, not as no invitations.
        app.backend.store.update("invitations", "shell-invitation-olga", jsonObjectOf("code" to jsonObjectOf("x" to "y")))
        openLink("/signup?invitationCode=shellcode1")
        app.waitFor("Couldn't load the data")
        // Retry is tapped while the code is still unreadable. The record is fixed only afterwards,
        // and the link is opened again.
        app.tap("Retry", topmostFirst = true)
        app.backend.store.update("invitations", "shell-invitation-olga", jsonObjectOf("code" to "shellcode1"))
        openLink("/signup?invitationCode=shellcode1")
        app.waitFor("City Apartments") // listed and chosen: the button takes it
        app.tap("Accept invitation")
        app.tap("Continue")
        selected("org-city")
        // Accepting must create an org-city membership for Olga with role member.
        assertEquals("member", app.backend.store.membership("org-city", "user-shell-olga")?.str("role"))
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellLogFeedbackTest : ShellBase() {
    @Test
    fun feedbackFromALogDetailIsSentAndRemembered() {
        app.startSignedIn()
        openLink("/homes/home-beach/logs?organization=org-seaside")
        app.tap("Cigarette smoke detected")
        app.tap("Give feedback")
        tapExactly("Yes")
        app.tap("Send feedback", topmostFirst = true)
        app.waitUntil("the feedback stored") {
            app.backend.store.find("event_feedback") { it.str("event_id") == "shell-event-smoke" && it.str("response_type") == "yes" }.isNotEmpty()
        }
        // Once the answer is sent, neither the Give feedback button nor the prompt text may be
        // shown.
        app.waitUntil("no more feedback offered") { "Give feedback" !in app.shownTexts() && "Smoking was detected in the home. Tell us if this was right so we can improve detection." !in app.shownTexts() }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellOrganizationSettingsTest : ShellBase() {
    @Test
    fun propertySettingsRenameTheOrganizationAndAllowSensorSwap() {
        // The sensor_swap feature is added before start so the settings screen can offer the
        // switch.
        app.backend.store.update("organizations", "org-seaside", jsonObjectOf("features" to JsonArray().apply { add("sensor_swap") }))
        app.startSignedIn()
        openOrganizationSettings()
        app.tap("Organization name")
        typeLast("Seaside Homes")
        app.tap("SAVE", topmostFirst = true)
        app.waitUntil("renamed") { app.backend.store.get("organizations", "org-seaside")?.str("name") == "Seaside Homes" }
        app.waitFor("Seaside Homes")
        // The first node carrying a ToggleableState is taken as the sensor swap switch, and its
        // OnClick is called directly.
        app.nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        app.waitUntil("sensor swap allowed") {
            // The switch must be stored as sensor_swap.enabled equal to true on the organization.
            app.backend.store.get("organizations", "org-seaside")?.getAsJsonObject("sensor_swap")?.get("enabled")?.asBoolean == true
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellDeleteOrganizationTest : ShellBase() {
    @Test
    fun theOwnerDeletesItOnlyWithItsExactNameAndTheNextOneIsSelected() {
        app.startSignedIn()
        openOrganizationSettings()
        app.tap("Delete organization")
        // The first dialog must mention "homes" before its Delete button is pressed.
        app.waitFor("homes")
        tapExactly("Delete")
        app.waitFor("Delete this organization?")
        typeLast("seaside rentals")
        // Kept as a lambda so each call looks up the topmost Delete node again after the typed
        // text changes the screen.
        val delete = { app.nodes(topmostFirst = true).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Delete" } } }
        // "seaside rentals" differs from the name only in case, so Delete must still be disabled:
        // the match is exact.
        assertEquals(true, SemanticsProperties.Disabled in delete().config)
        typeLast("Seaside Rentals")
        // With the exact name typed, OnClick is called on the now-enabled button.
        delete().config[SemanticsActions.OnClick].action!!()
        app.waitUntil("Seaside Rentals deleted") { app.backend.store.get("organizations", "org-seaside") == null }
        // After the deletion the next organization, org-city, must be selected.
        selected("org-city")
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellDeepLinksTest : ShellBase() {
    @Test
    fun linksOpenTheirOrganizationTabAndScreen() {
        app.startSignedIn()
        openLink("/homes?organization=org-city")
        selected("org-city")
        app.waitUntil("the Homes tab") { Router.instance.selectedTab == BottomNavigationTab.HOMES }
        openLink("/homes/home-beach?organization=org-seaside")
        selected("org-seaside")
        app.waitFor("Indoor climate monitoring")
        openLink("/reports?organization=org-seaside&homeId=home-beach&duration=2")
        app.waitFor("Noise incident report")
        openLink("/call-assist/activate?organization=org-seaside")
        app.waitFor("Call Assist is part of a higher plan.")
        // An intent with no data URI, only a groupMessage extra holding JSON, must open
        // home-dune's overview in org-seaside.
        app.activity.newIntent(Intent().putExtra("groupMessage", """{"organizationId":"org-seaside","homeId":"home-dune"}"""))
        app.waitUntil("Dune Apartment's overview") { app.shownTexts().let { "Dune Apartment" in it && "Guests" in it } }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellReportLinkDateTest : ShellBase() {
    @Test
    fun aReportLinksUtcDateShowsInTheDevicesZone() {
        val zone = TimeZone.getDefault()
        // With New York as the default zone, the link's 10:00Z must show as 6:00 under its
        // daylight offset of UTC-4. The finally block restores the JVM default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            app.startSignedIn()
            openLink("/reports?organization=org-seaside&homeId=home-beach&date=2024-05-01T10:00:00.000Z")
            app.waitFor("Noise incident report")
            app.waitUntil("the start time in New York") { app.shownTexts().any { it.startsWith("6:00") } }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellImpersonationTest : ShellBase() {
    @Test
    fun aDashboardLinkWithAnAccessTokenStartsThatUsersSession() {
        // Starts signed out and waits for Log in, so Bruno's session can only come from the link.
        app.start()
        app.waitFor("Log in")
        openLink("/dashboard?organization=org-seaside&user_id=user-bruno&access_token=shell-impersonation")
        app.activity.pause().resume() // the link brought the app to the front
        app.waitUntil("bruno's session") { UserSessionManager.instance.userId == "user-bruno" }
        // The link must also leave the backend environment set to PRODUCTION.
        assertEquals(ServerEnvironment.PRODUCTION, BackendEnvironmentConfigurationManager.environment)
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellMembersTest : ShellBase() {
    @Test
    fun theWebAppsOrganizationLinkOpensItsMembersWhereCancelKeepsOneRemoveRemovesItAndInviteInvites() {
        openMembersFromTheWebApp()
        app.tap("Bruno Lind")
        app.tap("Remove from organization")
        // Cancel must keep Bruno's membership with role member. The second attempt confirms with
        // Remove, and his row must disappear.
        app.tap("Cancel", topmostFirst = true)
        assertEquals("member", app.backend.store.get("members", "member-seaside-bruno")?.str("role"))
        app.tap("Remove from organization")
        tapExactly("Remove")
        app.waitUntil("Bruno removed") { app.backend.store.get("members", "member-seaside-bruno") == null }
        app.tap("Invite member")
        // The role is picked in a dialog and closed with Done. The email then goes into the Email
        // field, and Create must store a responder invitation for org-seaside.
        app.tap("Responder", topmostFirst = true)
        tapExactly("Done")
        app.type("Email", "carl@example.com")
        tapExactly("Create")
        app.waitUntil("Carl invited as a responder") {
            app.backend.store.find("invitations") { it.str("email") == "carl@example.com" && it.str("role") == "responder" && it.str("organization_id") == "org-seaside" }.isNotEmpty()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellInvitationDetailsTest : ShellBase() {
    @Test
    fun anInvitationIsKeptUntilItsDeletionIsConfirmed() {
        app.backend.store.create("invitations", jsonObjectOf("id" to "shell-invitation-dora", "organization_id" to "org-seaside", "type" to "organization",
            "state" to "pending", "code" to "shellcode2", "email" to "dora@example.com", "role" to "member"))
        openMembersFromTheWebApp()
        app.tap("dora@example.com")
        app.tap("Delete invitation")
        app.tap("Keep invitation", topmostFirst = true)
        assertEquals("pending", app.backend.store.get("invitations", "shell-invitation-dora")?.str("state"))
        app.tap("Delete invitation")
        // The list button and the dialog's confirm share this label, and topmostFirst picks the
        // dialog's.
        app.tap("Delete invitation", topmostFirst = true)
        app.waitUntil("the invitation deleted") { app.backend.store.get("invitations", "shell-invitation-dora") == null }
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellCodeVerificationTest : ShellBase() {
    /** The six digit fields of the verification screen. */
    private fun typeDigit(index: Int, text: String) {
        // Takes the first six SetText nodes, topmost window first, and sets the one at index. The
        // index must be in 0..5, or take(6)[index] throws.
        app.nodes(topmostFirst = true).filter { SemanticsActions.SetText in it.config }.take(6)[index]
            .config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        app.idle(5)
    }

    @Test
    fun anUnverifiedUserJoinsAfterTheMailedCodeAndAWrongCodeIsRefused() {
        app.startSignedIn("pia@example.com", "pia-password-4")
        app.waitFor("You're not in an organization yet")
        openLink("/signup?invitationCode=shellcode3")
        app.waitFor("City Apartments")
        app.tap("Accept invitation")
        app.waitFor("We sent a code to pia@example.com.")
        // Her last mail is old: a code is sent at once, and sending again waits out its countdown.
        app.waitUntil("a code sent") { app.backend.store.get("verification_codes", "user-shell-pia") != null }
        app.waitFor("Send email again (")
        val code = app.backend.store.get("verification_codes", "user-shell-pia")!!.str("code")!!
        // Shifting each digit by one mod 10 gives a wrong code of the same length, e.g. 409
        // becomes 510 and 9 wraps to 0. It is typed one field at a time.
        code.map { ((it - '0' + 1) % 10).toString() }.forEachIndexed { i, digit -> typeDigit(i, digit) }
        app.waitFor("That code is not valid.")
        assertEquals(null, app.backend.store.membership("org-city", "user-shell-pia"))
        typeDigit(0, code) // pasted: fills all six and is sent
        app.tap("Continue")
        selected("org-city")
        assertEquals("member", app.backend.store.membership("org-city", "user-shell-pia")?.str("role"))
        // The right code must also mark the user's email_verification.verified as true.
        assertEquals(true, app.backend.store.get("users", "user-shell-pia")?.getAsJsonObject("email_verification")?.get("verified")?.asBoolean)
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellOrphanSignOutTest : ShellBase() {
    @Test
    fun theOrphanMenuShowsHerEmailAndSignsOut() {
        app.startSignedIn("olga@example.com", "olga-password-3")
        app.waitFor("You're not in an organization yet")
        // The menu is found as the last clickable node with neither text nor content description.
        app.nodes().last { n -> // the screen's menu
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && n.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
        }.config[SemanticsActions.OnClick].action!!()
        app.idle(5)
        app.waitFor("olga@example.com")
        app.tap("Sign out", topmostFirst = true)
        // Signing out must set the session state to INVALID and bring back the Log in screen.
        app.waitUntil("signed out") { UserSessionManager.instance.getSessionState() == com.braridex.point.managers.UserSessionState.INVALID }
        app.waitFor("Log in")
    }
}
