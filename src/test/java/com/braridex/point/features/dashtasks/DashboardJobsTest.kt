/*
 * Runs app-level jobs on the dashboard against the driver's backend store: the onboarding
 * checklist, exploration cards, the no-plan upgrade, a card whose load fails, referrals and the
 * to-dos. The shared base adds helpers to tap the lower of two equal buttons, wait for a stored
 * decision and read the intent the app started. Each test first seeds or changes backend records,
 * then starts the signed-in app, taps by shown text and waits for text or stored records.
 */
package com.braridex.point.features.dashtasks

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.jsonObjectOf
import backend.str
import com.braridex.point.AppDriver
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.managers.Router
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Dashboard (checklist, exploration cards, no-plan upgrade, a failing card load), referrals
// and the dashboard's install action, from the organization's Dashboard tab. One
// class a job: under this host only a JVM's first start follows the app's state.
abstract class DashboardJobsTest : DashtasksJobsTest() {
    /** Signs Anna in and opens the dashboard of the organization named [name] from the drawer. */
    protected fun openDashboardOf(name: String) {
        // shown() restarts the activity so the tab area reflects the organization just picked.
        app.startSignedIn()
        app.tap(name)
        shown()
    }

    /** Taps the last tappable element reading exactly [text] (the lower of two equal buttons). */
    protected fun tapLastExactly(text: String) {
        // Runs the node's click action directly and needs an exact text match, so a longer label
        // that contains the text is never taken.
        app.nodes().last { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .config[SemanticsActions.OnClick].action!!()
        // Idles the app so the click's effects land before the next lookup.
        app.idle(30)
    }

    /**
     * Waits for exactly one stored decision of this name for the signed-in user; a duplicate keeps
     * it waiting.
     */
    protected fun decided(decision: String) = app.waitUntil(decision) {
        app.backend.store.find("decisions") { it.str("user_id") == "user-anna" && it.str("decision") == decision }.size == 1
    }

    /** The intent the app last asked to start (a web page, a chooser). */
    protected fun startedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ?: shadowOf(app.activity.get()).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class DashboardChecklistInstallTest : DashboardJobsTest() {
    @Test
    fun checklistOfAnOrganizationWithAHomeButNoDeviceOpensTheDeviceSelector() {
        // This organization has a home but no device, so the checklist's next step is installing
        // one.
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
        // topmostFirst picks the dialog's button over any equal text behind it.
        app.tap("Upgrade on the web", topmostFirst = true)
        // The upgrade leaves the app, so it shows only as the address of the started intent.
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
        // topmostFirst picks the card in the full list over the dashboard's card of the same name.
        app.tap("Refer a friend", topmostFirst = true)
        app.waitFor("USER-ANNA")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardReferralsTest : DashboardJobsTest() {
    @Test
    fun referralsShowTheCodeAndCountsShareItListTheReferredFriendsAndRewardsAndTellHowItWorks() {
        app.startSignedIn()
        app.tap("Refer a friend")
        app.waitFor("USER-ANNA")
        // One friend counted as signed up.
        assertEquals("1", shownAfter("Signed up"))
        app.tap("Share with your friends")
        // Sharing starts a chooser; the shared text travels in the intent under EXTRA_INTENT and
        // must carry the code.
        val shared = startedIntent()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertTrue(shared?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().contains("USER-ANNA"))
        app.tap("Referral history")
        app.waitFor("david@example.com")
        app.waitFor("clara@example.com")
        app.tap("Back", topmostFirst = true)
        app.tap("Rewards history")
        app.waitFor("One free month")
        app.tap("Back", topmostFirst = true)
        app.tap("How it works")
        app.waitFor("Send them your referral link")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardCardLoadFailureTest : DashboardJobsTest() {
    @Test
    fun aCardWhoseLoadFailsKeepsItsCountWhileTheOthersLoad() {
        // A noisy home the app can't read (a name that is no text): the noise card's load fails.
        app.backend.store.create("homes", JsonParser.parseString("""{"home_id": "dashtasks-home-unreadable", "name": {"first": "Loft"},
            "organization_id": "org-seaside", "timezone": "Europe/Stockholm", "disturbance_monitoring": {"state_v2": "level_2"}}""").asJsonObject)
        // A second home with smoking in alert gives a card that still loads beside the failing
        // one.
        app.backend.store.create("homes", JsonParser.parseString("""{"home_id": "dashtasks-home-smoky", "name": "Lighthouse Cabin",
            "organization_id": "org-seaside", "timezone": "Europe/Stockholm", "smoking_detection": {"state": "enabled", "status": "alert"}}""").asJsonObject)
        app.startSignedIn()
        // Waiting for the smoking card first means the loads have run before the noise count is
        // read.
        app.waitUntil("the smoking card loaded") { shownAfter("Smoking detected") == "1" }
        // The failed card still shows a count, 0.
        assertEquals("0", shownAfter("Noise events"))
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardToDosTest : DashboardJobsTest() {
    @Test
    fun toDosSendTheVerificationInviteDismissTheMemberCardAndAddAHome() {
        // An unverified email makes the checklist offer the verification link.
        app.backend.store.update("users", "user-anna", jsonObjectOf("email_verification" to jsonObjectOf("verified" to false)))
        // An organization with a plan (no subscription status) and no homes yet.
        app.backend.store.create("organizations", jsonObjectOf("id" to "dashtasks-org-fresh", "owner_id" to "user-anna", "name" to "Pine Lodges", "personal" to false))
        app.backend.store.create("members", jsonObjectOf("member_id" to "dashtasks-member-fresh-anna", "organization_id" to "dashtasks-org-fresh", "user_id" to "user-anna", "role" to "owner"))
        openDashboardOf("Pine Lodges")
        app.tap("Add home") // the checklist's
        app.waitFor("Continue", topmostFirst = true) // the add-home flow
        app.tap("Close", topmostFirst = true)
        // Waiting until Continue is gone makes sure the flow closed before the dashboard is tapped
        // again.
        app.waitUntil("the flow closed") { "Continue" !in app.shownTexts() }
        app.tap("Send verification link")
        // The link counts as sent once the backend holds one verification record for the user.
        app.waitUntil("verification sent") { app.backend.store.find("email_verifications") { it.str("user_id") == "user-anna" }.size == 1 }
        app.tap("Invite member")
        app.waitFor("Choose a role", topmostFirst = true)
        app.tap("Not now")
        // Declining the invite is stored as a decision that dismisses the member card.
        decided("onboarding_team_member_dismissed")
        tapLastExactly("Add home") // the to-do's, under the checklist's
        app.waitFor("Continue", topmostFirst = true)
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardChecklistIntegrationsTest : DashboardJobsTest() {
    @Test
    fun integrationsStepIsHiddenForGoodWithItsDecision() {
        // An unconfigured integration puts the integrations step into the checklist.
        app.backend.store.update("integrations", "settings-int-thermo-seaside", jsonObjectOf("configured" to false))
        app.startSignedIn()
        app.waitFor("Set up integrations")
        app.tap("Hide")
        decided("onboarding_integration_cta_declined")
        app.waitUntil("checklist gone") { "Get started" !in app.shownTexts() }
    }
}

@RunWith(RobolectricTestRunner::class)
class DashboardNoiseInsightsTest : DashboardJobsTest() {
    @Test
    fun noiseInsightsCountThisWeeksNoiseEventsAndIdentifySourcesOpensTheReports() {
        // One minute before now, written with milliseconds and a numeric zone offset.
        val justNow = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date(System.currentTimeMillis() - 60_000))
        repeat(3) { n ->
            app.backend.store.create("events", jsonObjectOf("event_id" to "dashtasks-noise-$n", "home_id" to "home-beach",
                "event_type" to "disturbance_first_notice", "event_time" to justNow))
        }
        app.startSignedIn()
        app.waitUntil("this week's count") { shownAfter("Noise events per week") == "3" }
        app.tap("Identify sources")
        // Identify sources switches the router's selected tab instead of opening a screen on the
        // dashboard.
        app.waitUntil("the reports tab") { Router.instance.selectedTab == BottomNavigationTab.REPORTS }
    }
}
