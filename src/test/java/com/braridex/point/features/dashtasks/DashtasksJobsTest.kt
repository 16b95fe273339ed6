/*
 * Base class and jobs for the dashboard, tasks and reports tabs of an organization, all run
 * through AppDriver against its backend store. Each test starts signed in and opens a tab. After
 * any step that changes the tab area it calls shown(), which starts the activity again so the
 * change appears; the session, router stacks and backend survive the restart. The helpers add
 * alert homes, read whether a button is disabled, tap the newest of several equal elements and
 * read the text after a label, all through the semantics tree the driver exposes.
 */
package com.braridex.point.features.dashtasks

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.jsonObjectOf
import backend.str
import com.braridex.point.AppDriver
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Dashboard and Tasks and Reports, from the organization's tabs. Under this host
// the organization's tab area stops following changes in a second test method of a JVM (reported to
// the lead), so each job has its own class: a fresh JVM and a fresh sign-in.
abstract class DashtasksJobsTest {
    /**
     * JUnit makes a new instance for each test, so each gets its own driver; tearDown stops it.
     */
    protected val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /**
     * Under this host the organization's tab area shows a tab switch or a push only on the next
     * start of the activity (reported to the lead), so a step that changes it starts the activity
     * again; the session, the router's stacks and the backend stay.
     */
    protected fun shown() {
        // Idling first lets pending work finish before the activity stops.
        app.idle(10)
        app.stop()
        app.start()
    }

    /**
     * Signs in, taps the tab by its label, then restarts so the tab shows.
     */
    protected fun openTab(label: String) {
        app.startSignedIn()
        app.tap(label)
        shown()
    }

    /** Homes of Seaside in alert states, with their sensors (made once per test class). */
    protected fun addAlertHomes() {
        val store = app.backend.store
        // Returns early when the first home already exists, so a second call adds nothing.
        if (store.get("homes", "dashtasks-home-noisy") != null) return
        // Parses each JSON text into a Gson object before storing it in the named collection.
        fun add(collection: String, json: String) = store.create(collection, JsonParser.parseString(json).asJsonObject)
        // Two homes for the alert cards: one with disturbance state level_2, one with smoking and
        // fire alarms in alert.
        add("homes", """{"home_id": "dashtasks-home-noisy", "name": "Harbour Loft", "organization_id": "org-seaside", "timezone": "Europe/Stockholm",
            "disturbance_monitoring": {"state_v2": "level_2"}}""")
        add("homes", """{"home_id": "dashtasks-home-smoky", "name": "Lighthouse Cabin", "organization_id": "org-seaside", "timezone": "Europe/Stockholm",
            "smoking_detection": {"state": "enabled", "status": "alert"}, "fire_alarm": {"status": "alert"}}""")
        // One device is online at 80 % battery and the other offline at 10 %, so only the second
        // counts as offline and low on battery.
        add("devices", """{"device_id": "dashtasks-dev-1", "home": "dashtasks-home-noisy", "description": "Hall", "hardware_version": 3, "offline": false, "battery": {"percent": 80}}""")
        add("devices", """{"device_id": "dashtasks-dev-2", "home": "dashtasks-home-smoky", "description": "Kitchen", "hardware_version": 3, "offline": true, "battery": {"percent": 10}}""")
    }

    /** Whether the last shown element reading exactly [text] is disabled (read from the driver's semantics). */
    protected fun isDisabled(text: String): Boolean {
        // Unlike tapLast, this needs an exact text and no click action, and takes the last match,
        // so a label repeated on screen is read from its newest copy.
        val node = app.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Disabled is a flag property: its presence in the config marks the node disabled.
        return SemanticsProperties.Disabled in node.config
    }

    /** Taps the last element showing [text]: the one in the newest screen, sheet or menu over the others. */
    protected fun tapLast(text: String) {
        // Waiting for a tappable element first keeps the lookup below from running before the
        // screen has drawn it.
        app.waitFor(text, tappable = true)
        // Matches a substring of either the text or the content description, so icons found by
        // description, such as Back, can be tapped too.
        app.nodes().last { n -> SemanticsActions.OnClick in n.config && (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.contains(text) }) }.config[SemanticsActions.OnClick].action!!()
        app.idle(30)
    }

    /** The text shown right after [label] (a card's count after its title). */
    protected fun shownAfter(label: String): String? = app.shownTexts().let { t -> t.getOrNull(t.indexOf(label) + 1) }

}

@RunWith(RobolectricTestRunner::class)
class DashtasksDashboardTest : DashtasksJobsTest() {
    @Test
    fun dashboardShowsTheCountOfEachAlertCard() {
        addAlertHomes()
        openTab("Home")
        // Counts load after the screen. shownAfter reads the text right after a label, so a card
        // titled Smoking detected followed by 1 gives 1.
        app.waitUntil("counts loaded") { shownAfter("Smoking detected") == "1" }
        assertEquals("1", shownAfter("Noise events"))
        assertEquals("1", shownAfter("Fire and CO alarms"))
        assertEquals("1", shownAfter("Offline sensors"))
        assertEquals("1", shownAfter("Low battery"))
        assertEquals("0", shownAfter("Crowd detected"))
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksDashboardListTest : DashtasksJobsTest() {
    @Test
    fun anAlertCardListsItsHomesOnly() {
        addAlertHomes()
        openTab("Home")
        app.waitUntil("counts loaded") { shownAfter("Noise events") == "1" }
        app.tap("Noise events")
        // Opening a card's list changes the tab area, so the activity restarts before it is read.
        shown()
        app.waitFor("Harbour Loft")
        // Only the noisy home belongs in the noise list; the other homes must not appear.
        assertFalse(app.shownTexts().any { it.contains("Lighthouse Cabin") || it.contains("Beach House") })
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTasksListTest : DashtasksJobsTest() {
    @Test
    fun tasksTabListsTheToDoTasksByDueDateAndTheDoneOnesUnderDone() {
        openTab("Tasks")
        app.waitFor("Clean the windows")
        val texts = app.shownTexts()
        // The boiler task must come first, which the test name ties to an earlier due date.
        assertTrue(texts.indexOf("Service the boiler") < texts.indexOf("Clean the windows"))
        assertFalse(texts.contains("Check the key box"))
        app.tap("Done")
        // Switching to Done changes the tab area, hence the restart.
        shown()
        app.waitFor("Check the key box")
        assertFalse(app.shownTexts().contains("Clean the windows"))
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTaskAddTest : DashtasksJobsTest() {
    @Test
    fun addTaskFormCantBeSentWithoutCategoryHomeAndDueDate() {
        openTab("Tasks")
        app.waitFor("Clean the windows")
        // The second unlabelled tappable element opens the new-task form.
        app.tapUnlabelled(1)
        app.waitFor("New task")
        // Without a category, a home and a due date the form can't be sent, even with a title.
        app.type("Title", "Fix the door")
        // isDisabled reads the newest Done, so another Done elsewhere on screen does not decide
        // it.
        assertTrue(isDisabled("Done"))
        assertTrue(app.backend.store.find("tasks") { it.get("title")?.asString == "Fix the door" }.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTaskDetailsTest : DashtasksJobsTest() {
    @Test
    fun taskDetailsShowTheTaskAndDeleteIt() {
        openTab("Tasks")
        app.tap("Service the boiler")
        shown()
        app.waitFor("Task details")
        val texts = app.shownTexts()
        // The category text appears twice on the details screen.
        assertEquals(2, texts.count { it == "Maintenance" })
        assertTrue(texts.containsAll(listOf("To do", "Anna B.", "Dune Apartment", "Yearly service")))
        // Deletion is checked in the backend store, not on screen.
        app.tap("Delete this task?")
        app.waitUntil("task deleted") { app.backend.store.get("tasks", "dashtasks-task-boiler") == null }
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksReportsTest : DashtasksJobsTest() {
    @Test
    fun reportsTabShowsItsCardsAndOpensNoiseAnalytics() {
        openTab("Reports")
        app.waitFor("Noise incident report")
        app.tap("Noise monitoring analytics")
        shown()
        app.waitFor("Noise over time")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksIncidentReportTest : DashtasksJobsTest() {
    @Test
    fun incidentReportFormAsksForTheMissingFields() {
        openTab("Reports")
        app.tap("Create report")
        // This prompt shows the form is open with no date chosen.
        app.waitFor("Choose the date the incident started")
        // Sent with no home, date, time or duration: the form asks for them and creates nothing.
        app.tap("Download")
        app.waitFor("Please fill in the required fields")
        // No report may exist at all, not just none for one home.
        assertTrue(app.backend.store.all("reports").isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTaskStatusTest : DashtasksJobsTest() {
    @Test
    fun aTaskIsCompletedFromItsStatusRow() {
        openTab("Tasks")
        app.tap("Service the boiler")
        shown()
        app.waitFor("Task details")
        app.tap("Status")
        // topmostFirst takes the Done in the status chooser rather than any other Done on screen.
        app.tap("Done", topmostFirst = true)
        app.waitUntil("task done") { app.backend.store.get("tasks", "dashtasks-task-boiler")?.get("status")?.asString == "done" }
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTaskSearchTest : DashtasksJobsTest() {
    @Test
    fun tasksAreSearchedByTitleAndFilteredToTheOnesAssignedToMe() {
        openTab("Tasks")
        app.waitFor("Clean the windows")
        // Types the search into the empty field; the restart lets the filtered list show.
        app.type("", "boiler")
        shown()
        app.waitUntil("searched") { "Service the boiler" in app.shownTexts() && "Clean the windows" !in app.shownTexts() }
        app.type("boiler", "")
        shown()
        app.waitFor("Clean the windows")
        // Anna's tasks only: the filter is kept in the app's data store and still holds after a new start.
        app.tapUnlabelled(0)
        app.tap("Assigned to me", topmostFirst = true)
        shown()
        app.waitUntil("filtered") { "Service the boiler" in app.shownTexts() && "Clean the windows" !in app.shownTexts() }
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksIncidentDeepLinkTest : DashtasksJobsTest() {
    @Test
    fun theIncidentReportLinkOpensTheFilledFormWhichCreatesTheReport() {
        app.startSignedIn()
        // Delivers a view intent to the running activity, as a tapped link would. Its query names
        // the organization, home, start time and duration that fill the report form.
        app.activity.newIntent(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://app.example/reports?organization=org-seaside&homeId=home-beach&date=2026-12-01T20:00:00.000Z&duration=2")))
        app.tap("Download", topmostFirst = true)
        // The report must be created for the home named in the link.
        app.waitUntil("report created") { app.backend.store.find("reports") { it.get("home_id")?.asString == "home-beach" }.size == 1 }
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTasksBetaTest : DashtasksJobsTest() {
    /**
     * Depth-first search of the view tree for the first WebView, checking each view before its
     * children.
     */
    private fun View.findWebView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findWebView() } }

    @Test
    fun beforeTheReleaseTheTasksTabShowsTheBetaPageAndTheListOnceReleased() {
        // With the release flag off, the tasks tab shows a web page instead of the list.
        app.backend.store.update("flags", "dashtasks-flags-seaside", jsonObjectOf("task_management_released" to false))
        app.startSignedIn()
        app.tap("Tasks")
        var webView: WebView? = null
        // The web view can appear later, so the search repeats inside waitUntil and keeps its
        // result.
        app.waitUntil("the beta page") { webView = app.activity.get().window.decorView.findWebView(); webView != null }
        val page = shadowOf(webView).lastLoadedUrl
        // The page's query carries the organization and an app-login flag; on failure the message
        // shows the loaded address.
        assertTrue(page, page.endsWith("/task-management/beta?organization=org-seaside&applogin=1"))
        // Signed up on the stand-in's page (the form posts as the web view would): the flags are read again, the list replaces it.
        val joined = page.replace("beta?", "beta/joined?")
        (java.net.URL(joined).openConnection() as java.net.HttpURLConnection).run { requestMethod = "POST"; responseCode }
        // After the POST, the address change is reported to the web view client by hand, since
        // Robolectric's web view does not navigate pages.
        shadowOf(webView).webViewClient.doUpdateVisitedHistory(webView, joined, false)
        app.waitFor("Clean the windows")
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTaskCreateTest : DashtasksJobsTest() {
    @Test
    fun aTaskWithAllItsFieldsIsCreatedAndListed() {
        app.startSignedIn()
        app.tap("Tasks")
        app.waitFor("Clean the windows")
        app.tapUnlabelled(1)
        app.waitFor("New task")
        tapLast("Category")
        tapLast("Cleaning")
        tapLast("None selected")
        // More than one copy means the chooser's entry is shown beside the one already on screen.
        app.waitUntil("the homes to choose from") { app.shownTexts().count { it == "Dune Apartment" } > 1 }
        tapLast("Dune Apartment")
        // Back leaves the home chooser and returns to the form.
        tapLast("Back")
        app.type("Title", "Oil the back door")
        app.type("Description", "It creaks")
        tapLast("Due date")
        tapLast("28")
        // The time row opens a platform TimePickerDialog, which is set to 10:30 and confirmed
        // through Robolectric's latest dialog rather than through Compose.
        tapLast("Time")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Lets the picked time reach the form before the next tap.
        app.idle(5)
        tapLast("Assignee")
        tapLast("Bruno Lind")
        tapLast("Done")
        app.waitUntil("the task stored") { app.backend.store.find("tasks") { it.str("title") == "Oil the back door" }.isNotEmpty() }
        val task = app.backend.store.find("tasks") { it.str("title") == "Oil the back door" }.single()
        // Each field is read from the stored record, so the check covers what was sent, not what
        // the form shows.
        assertEquals(listOf("cleaning", "home-dune", "It creaks", "todo", "member-seaside-bruno"),
            listOf(task.str("category"), task.str("home_id"), task.str("description"), task.str("status"), task.getAsJsonObject("assigned_to").str("id")))
        // Only the day is checked, since the month and year depend on when the test runs.
        assertTrue(task.getAsJsonObject("time_window").str("date")!!.contains("-28T"))
        app.waitUntil("listed") { "Oil the back door" in app.shownTexts() && "New task" !in app.shownTexts() }
    }
}

@RunWith(RobolectricTestRunner::class)
class DashtasksTaskEditTest : DashtasksJobsTest() {
    @Test
    fun aTasksCategoryAndAssigneeAreChanged() {
        app.startSignedIn()
        app.tap("Tasks")
        app.tap("Service the boiler")
        app.waitFor("Task details")
        app.tap("Category")
        // topmostFirst picks the category in the chooser rather than the row behind it.
        app.tap("Cleaning", topmostFirst = true)
        app.waitUntil("category changed") { app.backend.store.get("tasks", "dashtasks-task-boiler")?.str("category") == "cleaning" }
        app.tap("Assigned to")
        app.tap("Bruno L.", topmostFirst = true)
        // The assignee is stored by member id, while the chooser shows a short name.
        app.waitUntil("assignee changed") { app.backend.store.get("tasks", "dashtasks-task-boiler")?.getAsJsonObject("assigned_to")?.str("id") == "member-seaside-bruno" }
    }
}
