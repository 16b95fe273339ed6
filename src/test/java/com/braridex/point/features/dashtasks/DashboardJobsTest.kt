package com.braridex.point.features.dashtasks

import android.content.Intent
import com.braridex.point.AppDriver
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Dashboard (issue 18: checklist, exploration cards, no-plan upgrade, a failing card load), referrals
// (issue 14) and the dashboard's install action (issue 12), from the organization's Dashboard tab. One
// class a job: under this host only a JVM's first start follows the app's state.
abstract class DashboardJobsTest {
    protected val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /** Starts the activity again: the tab area shows a change only on its next start (see DashtasksJobsTest). */
    protected fun shown() {
        app.idle(10)
        app.stop()
        app.start()
    }

    /** Signs Anna in and opens the dashboard of the organization named [name] from the drawer. */
    protected fun openDashboardOf(name: String) {
        app.startSignedIn()
        app.tap(name)
        shown()
    }

    /** The text shown right after [label] (a card's count after its title, a row's value). */
    protected fun shownAfter(label: String): String? = app.shownTexts().let { t -> t.getOrNull(t.indexOf(label) + 1) }

    /** The intent the app last asked to start (a web page, a chooser). */
    protected fun startedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?: shadowOf(app.activity.get()).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class DashboardChecklistInstallTest : DashboardJobsTest() {
    @Test
    fun checklistOfAnOrganizationWithAHomeButNoDeviceOpensTheDeviceSelector() {
        openDashboardOf("City Apartments")
        app.waitFor("Install a device")
        app.tap("Add device")
        app.waitFor("Which device do you want to add?")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardNoPlanTest : DashboardJobsTest() {
    @Test
    fun addingAHomeWithoutAPlanOffersTheUpgradeOnTheWeb() {
        openDashboardOf("Dune Cottages")
        app.waitFor("Add a home")
        app.tap("Add home")
        app.tap("Upgrade on the web", topmostFirst = true)
        assertTrue(startedIntent()?.data.toString().endsWith("/Account/UpgradeAccount"))
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardExplorationCardsTest : DashboardJobsTest() {
    @Test
    fun seeAllListsEveryCardAndTheReferralsCardOpensTheReferrals() {
        app.startSignedIn()
        app.tap("See all")
        app.waitFor("Get more sensors")
        app.tap("Refer a friend", topmostFirst = true)
        app.waitFor("USER-ANNA")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardReferralsTest : DashboardJobsTest() {
    @Test
    fun referralsShowTheCodeAndCountsShareItAndListTheReferredFriends() {
        app.startSignedIn()
        app.tap("Refer a friend")
        app.waitFor("USER-ANNA")
        assertEquals("1", shownAfter("Signed up"))
        app.tap("Share with your friends")
        val shared = startedIntent()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertTrue(shared?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().contains("USER-ANNA"))
        app.tap("Referral history")
        app.waitFor("david@example.com")
        app.waitFor("clara@example.com")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardCardLoadFailureTest : DashboardJobsTest() {
    @Test
    fun aCardWhoseLoadFailsKeepsItsCountWhileTheOthersLoad() {
        // A noisy home the app can't read (a name that is no text): the noise card's load fails.
        app.backend.store.create("homes", JsonParser.parseString("""{"home_id": "dashtasks-home-unreadable", "name": {"first": "Loft"},
            "organization_id": "org-seaside", "timezone": "Europe/Stockholm", "disturbance_monitoring": {"state_v2": "level_2"}}""").asJsonObject)
        app.backend.store.create("homes", JsonParser.parseString("""{"home_id": "dashtasks-home-smoky", "name": "Lighthouse Cabin",
            "organization_id": "org-seaside", "timezone": "Europe/Stockholm", "smoking_detection": {"state": "enabled", "status": "alert"}}""").asJsonObject)
        app.startSignedIn()
        app.waitUntil("the smoking card loaded") { shownAfter("Smoking detected") == "1" }
        assertEquals("0", shownAfter("Noise events"))
    }
}
