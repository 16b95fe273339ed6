package com.braridex.point.features.homes

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.str
import com.braridex.point.AppDriver
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import org.robolectric.Shadows.shadowOf
import com.braridex.point.managers.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

// A tall screen, so the list's rows are composed below its banners and to-dos.
/** Taps the last tappable element showing [text] (blank: showing none): the one on top, as a dialog over the list. */
private fun AppDriver.tapLast(text: String) {
    if (text.isNotEmpty()) waitFor(text, tappable = true)
    nodes().last { node ->
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        SemanticsActions.OnClick in node.config &&
            if (text.isEmpty()) texts.all(String::isBlank) else texts.any { it.contains(text) }
    }.config[SemanticsActions.OnClick].action!!()
    idle(30) // a pushed step's animation runs its course
}

/** Each class is one start of the app (a fresh JVM): the Homes tab's stack and the dialogs live as long. */
abstract class HomesTestBase {
    protected val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /** Signs in (once per class) and opens the Homes tab of the user's first organization. */
    protected fun openHomesTab(email: String = "anna@example.com", password: String = "anna-password-1") {
        app.startSignedIn(email, password)
        app.waitUntil("organization's tabs") { Router.instance.navigationStacks.isNotEmpty() }
        app.idle(20)
        Router.instance.resetTabStack(BottomNavigationTab.HOMES)
        app.tap("Homes")
        app.waitUntil("Homes tab") { Router.instance.selectedTab == BottomNavigationTab.HOMES }
    }

    /** Set once the app's HTTP log shows a 200 answer whose line holds [part]. */
    protected fun httpAnswered(part: String) = java.util.concurrent.atomic.AtomicBoolean().also { answered ->
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("<-- 200") && part in message) answered.set(true)
            }
        })
    }

}

// A tall screen, so the list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class HomesJobsTest : HomesTestBase() {
    @Test
    fun homesListShowsTheOrganizationsHomes() {
        openHomesTab()
        app.waitFor("Beach House")
        app.waitFor("Dune Apartment")
    }

    @Test
    fun openingARowShowsTheHomesOverview() {
        openHomesTab()
        app.tap("Beach House")
        app.waitUntil("the home's overview") { Router.instance.navigationStacks[BottomNavigationTab.HOMES]!!.currentStack.last() is HomeScreen }
        app.waitFor("Beach House")
    }
}

// A tall screen, so the list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class HomesAddByAddressTest : HomesTestBase() {
    @Test
    fun addsAHomeThroughTheAddressSearch() {
        openHomesTab()
        app.waitFor("Beach House")
        app.tap("Create home")
        app.tapLast("Continue")
        app.type("Search for an address", "Fyrvagen")
        app.tap("Fyrvagen 7")
        app.waitFor("Varberg")
        app.type("Address line 2", "Ground floor")
        app.tapLast("Continue")
        app.type("Home name", "Lighthouse Cottage")
        app.tapLast("Continue")
        app.waitFor("Quiet hours")
        app.tap("Back") // the typed name stays when she comes back
        app.waitFor("Lighthouse Cottage")
        app.tapLast("Continue")
        app.waitFor("Quiet hours")
        app.tapLast("Add home")
        app.waitFor("Summary")
        app.tapLast("Create home")
        app.waitFor("Accept the terms and conditions to continue")
        app.tapLast("")
        app.tapLast("Create home")
        app.waitUntil("home created") { app.backend.store.find("homes") { it.str("name") == "Lighthouse Cottage" }.isNotEmpty() }
        val home = app.backend.store.find("homes") { it.str("name") == "Lighthouse Cottage" }.single()
        assertEquals("Varberg", home.getAsJsonObject("address").str("city"))
        assertEquals("homes-preset-quiet", home.str("noise_profile_id"))
        app.idle(50)
    }
}

// A tall screen, so the list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class HomesAddressNotGeocodedTest : HomesTestBase() {
    @Test
    fun anAddressTheGeocoderNoLongerKnowsLeavesItsFieldsToFillIn() {
        val geocoded = httpAnswered("/geocode/")
        openHomesTab()
        app.waitFor("Beach House")
        app.tap("Create home")
        app.tapLast("Continue")
        app.type("Search for an address", "Fyrvagen")
        app.waitFor("Fyrvagen 7")
        app.backend.store.delete("places", "homes-place-lighthouse") // no geocoding result for it now
        app.tap("Fyrvagen 7")
        app.waitUntil("the geocoder's answer") { geocoded.get() }
        repeat(20) { Thread.sleep(10); app.idle() } // the answer is read and handed to the screen
        app.waitFor("Address line 2")
        assertEquals(null, app.nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.EditableText)?.text == "Varberg" })
        app.type("City", "Varberg") // the form still takes what she types
        app.waitUntil("the typed city shown") { app.nodes().any { node -> node.config.getOrNull(SemanticsProperties.EditableText)?.text == "Varberg" } }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomesSearchTest : HomesTestBase() {
    @Test
    fun theSearchFieldListsTheHomesWhoseNameHoldsTheQuery() {
        openHomesTab()
        app.waitFor("Dune Apartment")
        app.type("", "beach") // the list's search field, the tab's only text field (it has no placeholder)
        app.waitUntil("only Beach House listed") { "Dune Apartment" !in app.shownTexts() && "Beach House" in app.shownTexts() }
    }
}

// A tall screen, so the list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class HomesAddThenLinkIntegrationTest : HomesTestBase() {
    @Test
    fun addsAPrivateUnitInABuildingThenLinksTheOrganizationsThermostatToIt() {
        // The summary loads the organization's integrations last, showing none of them: "Create home"
        // offers the link step only once they are in, so the test waits for their answer (the app's HTTP log).
        val integrationsAnswered = httpAnswered("/integrations?owner_id")
        openHomesTab()
        app.waitFor("Beach House")
        app.tap("Create home")
        app.tap("Building")
        app.tap("Harbour Building")
        app.tapLast("Continue")
        app.tap("Private use")
        app.tapLast("Continue")
        app.type("Name", "Unit 5C")
        app.type("City", "Gothenburg")
        app.type("Postal code", "41103")
        app.tapLast("Create home")
        app.waitFor("Quiet hours")
        integrationsAnswered.set(false)
        app.tapLast("Add home")
        app.waitFor("Summary")
        app.waitUntil("the integrations' answer") { integrationsAnswered.get() }
        repeat(20) { Thread.sleep(10); app.idle() } // the answer's body is read and handed to the screen
        app.tapLast("")
        app.tapLast("Create home")
        app.waitFor("Select what to link to this home")
        app.tap("Nothing selected")
        app.tap("Kitchen thermostat")
        app.tapLast("Link integration")
        app.waitUntil("link created") { app.backend.store.find("integration_links") { it.str("entity_id") == "thermo-kitchen" }.isNotEmpty() }
        val home = app.backend.store.find("homes") { it.str("name") == "Unit 5C" }.single()
        assertEquals("homes-group-harbour", home.str("homegroup_id"))
        assertEquals("private_use", home.str("space_use_type"))
        assertEquals(home.str("home_id"), app.backend.store.find("integration_links") { it.str("entity_id") == "thermo-kitchen" }.single().str("home_id"))
        app.waitUntil("the new home's overview") { Router.instance.navigationStacks[BottomNavigationTab.HOMES]!!.currentStack.last() is HomeScreen }
    }
}

// A tall screen, so the list's rows are composed below its banners and to-dos.
@Config(qualifiers = "w411dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class HomesNoTokensLeftTest : HomesTestBase() {
    /** The top bar's add button: the rightmost button without text at the top. */
    private fun tapTopBarAdd() {
        app.nodes().filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.boundsInRoot.top < 200 }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
        app.idle(30)
    }

    @Test
    fun offersTheWebStoreOrAddingTheHomeWithoutADevice() {
        openHomesTab("dora@example.com", "dora-password-4") // Lagoon Stays has used its only token
        app.waitFor("Lagoon Loft")
        tapTopBarAdd() // no to-dos card offers "Create home" without tokens
        app.tap("Home and device")
        app.tap("Confirm")
        val store = shadowOf(app.activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(BackendEnvironmentConfigurationManager.environment.storeUrl, store.dataString)
        tapTopBarAdd()
        app.tap("Just the home")
        app.tap("Confirm")
        app.waitFor("Continue", tappable = true)
        assertEquals("homes-org-lagoon", Router.instance.selectedOrganizationId)
    }
}
