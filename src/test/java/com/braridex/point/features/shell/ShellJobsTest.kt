@file:OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.braridex.point.features.shell

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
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
import java.util.UUID
import java.util.concurrent.Executors

// One class per start: a later start in the same JVM runs none of the app's coroutines (see the report).

abstract class ShellBase {
    protected val app = AppDriver()

    @Before
    fun logs() { ShadowLog.stream = System.out }

    /** Types [value] into the last text field shown (the one in a dialog over the screen, say). */
    protected fun typeLast(value: String) {
        @Suppress("UNCHECKED_CAST")
        val roots = AppDriver::class.java.getDeclaredField("roots").apply { isAccessible = true }.get(app) as List<ViewRootForTest>
        roots.filter { it.view.isAttachedToWindow }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        app.idle(2)
    }

    /** Opens [path] of the web app as a link the app handles (MainActivity.onNewIntent). */
    protected fun openLink(path: String) {
        app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example$path")))
        app.idle(5)
    }

    protected fun selected(id: String) = app.waitUntil("$id selected") { Router.instance.selectedOrganizationId == id }
}

@RunWith(RobolectricTestRunner::class)
class ShellJobsTest : ShellBase() {
    @Test
    fun drawerSwitchesTheOrganizationAndRemembersItWithItsOwnFeatures() {
        app.backend.store.update("organizations", "org-seaside", jsonObjectOf("features" to JsonArray().apply { add("reports") }))
        app.startSignedIn()
        selected("org-seaside")
        app.waitUntil("the dashboard tab of an organization with reports") { "Home" in app.shownTexts() }
        app.tap("City Apartments")
        app.idle(20)
        selected("org-city")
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
            app.backend.store.create("members", jsonObjectOf("organization_id" to "shell-org-$n", "user_id" to "user-anna", "role" to "owner"))
        }
        app.startSignedIn()
        app.tap("View all")
        app.waitFor("Harbour Flats 4")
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
        app.backend.store.delete("members", "member-seaside-anna")
        app.activity.pause().resume()
        selected("org-city")
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellPushTest : ShellBase() {
    @Test
    fun pushTokenIsRegisteredAndDataMessagesBecomeUpdateEvents() {
        app.startSignedIn()
        val events = mutableListOf<Any>()
        val listening = RxBus.listen().subscribe { synchronized(events) { events += it } }
        val service = Robolectric.buildService(PointFirebaseMessagingService::class.java).create().get()
        service.onNewToken("shell-push-token")
        app.waitUntil("the token stored for anna") {
            app.backend.store.find("push_tokens") { it.str("token") == "shell-push-token" && it.str("user_id") == "user-anna" }.isNotEmpty()
        }
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("homeUpdated", """{"organizationId":"org-seaside","homeId":"home-beach"}""") }))
        app.waitUntil("a home update event") { synchronized(events) { events.any { it is HomeUpdatesAvailableEvent && it.data.homeId == "home-beach" } } }
        listening.dispose()
    }
}

@RunWith(RobolectricTestRunner::class)
class ShellEventLogTest : ShellBase() {
    @Test
    fun logLinkShowsTheHomesEventsAndADetectionOffersFeedback() {
        app.startSignedIn()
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
        app.tap("Continue")
        app.waitFor("Required")
        typeLast("Olga Stays")
        app.tap("Continue")
        app.waitUntil("Olga Stays created") { app.backend.store.find("organizations") { it.str("name") == "Olga Stays" && it.str("owner_id") == "user-shell-olga" }.isNotEmpty() }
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
        openLink("/signup?invitationCode=nosuchcode")
        app.waitFor("This invitation no longer exists.")
        openLink("/signup?invitationCode=shellcode1")
        app.tap("Accept invitation")
        app.tap("Continue")
        selected("org-city")
        assertEquals("member", app.backend.store.membership("org-city", "user-shell-olga")?.str("role"))
    }
}
