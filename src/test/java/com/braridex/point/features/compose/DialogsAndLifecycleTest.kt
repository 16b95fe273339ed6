/*
 * Checks the shared compose dialog and lifecycle helpers under Robolectric, each test composing
 * its content through hostCompose. The first test drives SimpleAlertDialog from a nullable state
 * and checks its button layout and confirm path. The others change Compose state between
 * recompositions, then trigger a resume, a removal or a bus event, and assert which task ran and
 * with which captured value.
 */
package com.braridex.point.features.compose

import android.content.res.Resources
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braridex.point.features.compose.lifecycle.OnActivityResume
import com.braridex.point.features.compose.lifecycle.OnDisappear
import com.braridex.point.features.compose.lifecycle.OnEvent
import com.braridex.point.rxkotlin.EventBus
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Gives the dialog fixed texts, so the tests can find the cancel and confirm buttons by their
 * labels.
 */
private class Question : SimpleDialog {
    override fun getModel(resources: Resources) =
        SimpleDialogModel(title = "Delete home?", cancelAction = "Keep it", confirmAction = "Delete")
}

// The toolkit runs without the app's start-up (a plain Application).
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class DialogsAndLifecycleTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun alertButtonsSitSideBySideAndConfirmClearsTheState() {
        val state = mutableStateOf<Question?>(Question())
        var confirmed = 0
        // The counter shows how many times onConfirm ran, separately from the state change.
        hostCompose { SimpleAlertDialog(state, onConfirm = { confirmed++ }) }

        val keep = compose.onNodeWithText("Keep it").getBoundsInRoot()
        val delete = compose.onNodeWithText("Delete").getBoundsInRoot()
        // One line, cancel first, spaced by widths: the buttons do not overlap
        assertEquals(keep.top, delete.top)
        assertTrue("$keep / $delete", delete.left >= keep.right)

        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        assertEquals(1, confirmed)
        // Confirming empties the state that drove the dialog, as well as calling onConfirm once.
        assertNull(state.value)
    }

    @Test
    fun activityResumeTaskRunsOnResumeOnlyNotOnRecomposition() {
        var runs = 0
        var ticks by mutableIntStateOf(0)
        val controller = hostCompose {
            Text("tick $ticks")
            // The expression always adds exactly 1 per run, whatever ticks holds, so runs counts
            // resume runs.
            OnActivityResume { runs += ticks + 1 - ticks }
        }
        // Three recompositions with no resume in between must leave runs at 0.
        repeat(3) {
            compose.runOnIdle { ticks++ }
            compose.onNodeWithText("tick ${it + 1}")
        }
        compose.waitForIdle()
        assertEquals(0, runs)

        // One pause and resume cycle must run the task exactly once.
        controller.pause().resume()
        compose.waitForIdle()
        assertEquals(1, runs)
    }

    @Test
    fun disappearRunsTheTaskOfTheLastComposition() {
        var shown by mutableStateOf(true)
        var label by mutableStateOf("first")
        var ran: String? = null
        hostCompose {
            if (shown) {
                val current = label
                Text(current)
                OnDisappear { ran = current }
            }
        }
        // The label changes before the content is removed, so "second" proves the task from the
        // latest composition ran, not the one that captured "first".
        compose.runOnIdle { label = "second" }
        compose.onNodeWithText("second")
        compose.runOnIdle { shown = false }
        compose.waitForIdle()
        assertEquals("second", ran)
    }

    @Test
    fun eventRunsTheTaskOfTheLastComposition() {
        var label by mutableStateOf("first")
        var ran: String? = null
        hostCompose {
            val current = label
            Text(current)
            OnEvent { if (it == "ping") ran = current }
        }
        compose.runOnIdle { label = "second" }
        compose.onNodeWithText("second")
        // The task ignores any other event, so only this "ping" post can set ran.
        compose.runOnIdle { EventBus.post("ping") }
        compose.waitForIdle()
        assertEquals("second", ran)
    }
}
