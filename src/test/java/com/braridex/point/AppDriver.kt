/*
 * Drives the whole app in Robolectric tests as a user would. start launches MainActivity against a
 * shared BackendServer; a test then finds nodes by their text with waitFor, taps them or types
 * into them, and reads shownTexts. With the choreographer paused, the UI only advances inside
 * idle, which runs main-looper frames and lays out the Compose roots collected through
 * ViewRootForTest. Call start or startSignedIn first and stop at the end. The backend and the
 * app's singletons outlive stop, so a later start in the same class sees earlier state.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package com.braridex.point

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import com.braridex.point.features.main.MainActivity
import android.app.Activity
import androidx.startup.InitializationProvider
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.UserSessionState
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the app as the launcher does (MainActivity under Robolectric, against the stub backend) and
 * reads and taps what Compose shows through its semantics, the way a user sees it. The main looper is
 * driven here in 16 ms frames while the backend answers on its own threads.
 */
class AppDriver {
    /** One backend per test JVM (a test class): the app's singletons live as long as the JVM too. */
    val backend: BackendServer get() = sharedBackend
    /**
     * Compose roots created since start, in creation order; reversing this list is what puts the
     * newest window first in nodes.
     */
    private val roots = mutableListOf<ViewRootForTest>()
    /**
     * Set by start. stop checks isInitialized, so it can run before any start.
     */
    lateinit var activity: ActivityController<MainActivity>

    fun start(): AppDriver {
        // The app is pointed at the shared backend's port before the activity exists, so its first
        // requests already go there.
        BackendEnvironmentConfigurationManager.setEnvironment(ServerEnvironment.DEVELOPMENT)
        BackendEnvironmentConfigurationManager.setDevelopmentAddress("127.0.0.1:${backend.port}")
        // Robolectric runs no manifest provider: run the startup one (ProcessLifecycleOwner, WorkManager) as the process start does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.braridex.point.androidx-startup")
        // Every Compose root the app creates from here on is recorded; stop removes this hook and
        // forgets them.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
        // Frames come only as idle() moves the clock: an endless animation (a spinner) can't then keep idling forever.
        ShadowChoreographer.setPaused(true)
        // setup runs the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        return this
    }

    /** Starts the app and, unless a session is stored, signs in from the intro; waits for the tabs. */
    fun startSignedIn(email: String = "anna@example.com", password: String = "anna-password-1"): AppDriver {
        start()
        // A session kept from an earlier start in the same JVM skips the sign-in taps.
        if (UserSessionManager.instance.getSessionState() == UserSessionState.INVALID) {
            tap("Log in")
            type("Email", email)
            type("Password", password)
            tap("Sign in")
        }
        // Fails the test if a tappable Settings does not show within 60 s.
        waitFor("Settings", tappable = true)
        idle(30) // the organization's first tab settles
        // Under this host the tab area at times misses its organization's first showing (as it misses
        // later changes, see DashtasksJobsTest): the next start of the activity shows it.
        if (Router.instance.selectedOrganizationId != null &&
            !holdsWithin(20_000) { nodes().any { n -> SemanticsActions.OnClick in n.config && "Homes" in n.texts() } }) {
            // Only one restart is tried; after it, waitFor fails the test if Homes still does not
            // show.
            stop()
            start()
            waitFor("Homes", tappable = true)
        }
        return this
    }

    /** Ends this start: the activity is destroyed (the backend and the app's singletons stay). */
    fun stop() {
        ViewRootForTest.onViewCreatedCallback = null
        // The activity goes through pause, stop and destroy, as it does when it is left.
        if (::activity.isInitialized) activity.pause().stop().destroy()
        roots.clear()
    }

    /** Starts, under Robolectric, the activity that the app last asked to start, and returns it. */
    fun <T : Activity> startedActivity(type: Class<T>): ActivityController<T> {
        // The application's record is read first, then the activity's. Reading one takes the
        // intent off it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(activity.get()).nextStartedActivity ?: error("No activity was started")
        assertEquals(type.name, intent.component?.className)
        // The new activity gets three frames to compose.
        return Robolectric.buildActivity(type, intent).setup().also { idle(3) }
    }

    /** All texts shown now, in the screen's order. */
    fun shownTexts(): List<String> = nodes().flatMap { it.texts() }

    /** The shown nodes, window by window (with [topmostFirst], the newest window, a dialog say, first). */
    fun nodes(topmostFirst: Boolean = false): List<SemanticsNode> = roots.filter { it.view.isAttachedToWindow }
        .let { if (topmostFirst) it.asReversed() else it }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * A node's texts are its Text list, then its editable text, then its content descriptions, so
     * an icon with a description counts as showing text.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .map(AnnotatedString::text) + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Runs [frames] frames of 16 ms, laying out each Compose window after it (Robolectric runs no draw pass). */
    fun idle(frames: Int = 1) = repeat(frames) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // Only attached roots are laid out; a closed window keeps its entry in roots but shows
        // nothing.
        roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
    }

    /** Waits (up to 60 s) until a shown node (a tappable one, with [tappable]) reads [text], and returns it. */
    fun waitFor(text: String, tappable: Boolean = false, topmostFirst: Boolean = false): SemanticsNode {
        var found: SemanticsNode? = null
        waitUntil("\"$text\" shown") {
            // Substring match, so "Log" finds "Log in"; the first match in window order wins.
            found = nodes(topmostFirst).firstOrNull { node -> node.texts().any { it.contains(text) } && (!tappable || SemanticsActions.OnClick in node.config) }
            found != null
        }
        // Never null here, since waitUntil fails the test otherwise.
        return found!!
    }

    /** Waits (up to 60 s) until [condition] holds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        if (!holdsWithin(60_000, condition)) fail("Never happened: $what; shown: ${shownTexts()}")
    }

    /** Whether [condition] comes to hold within [millis], the app running frame by frame meanwhile. */
    private fun holdsWithin(millis: Long, condition: () -> Boolean): Boolean {
        // Wall-clock time, not the looper's clock. Each pass runs one 16 ms frame, checks the
        // condition, then sleeps 10 ms so backend threads can answer.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Taps the [index]th tappable element that shows no text (a checkbox, say), in the screen's order. */
    fun tapUnlabelled(index: Int) {
        idle()
        // The index counts only tappable nodes whose texts are all blank, or that have none,
        // across all windows; an index out of range throws.
        nodes().filter { SemanticsActions.OnClick in it.config && it.texts().all(String::isBlank) }[index]
            .config[SemanticsActions.OnClick].action!!()
        idle(3)
    }

    /** Taps the element showing [text] (in the topmost window that shows it, with [topmostFirst]). */
    fun tap(text: String, topmostFirst: Boolean = false) {
        waitFor(text, tappable = true, topmostFirst = topmostFirst).config[SemanticsActions.OnClick].action!!()
        idle(30) // a screen's push or pop animation runs its course
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        // A text field whose label or content contains label is taken at once. Otherwise waitFor
        // waits for a node showing label, and that node must accept text.
        val field = nodes().firstOrNull { node -> SemanticsActions.SetText in node.config && node.texts().any { it.contains(label) } }
            ?: waitFor(label).let { if (SemanticsActions.SetText in it.config) it else error("No field \"$label\"") }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle(2)
    }

    companion object {
        /**
         * Port 0 lets the server pick a free port. lazy starts it on first use, and it then lives
         * as long as the JVM.
         */
        private val sharedBackend: BackendServer by lazy { BackendServer.start(port = 0) }
    }
}
