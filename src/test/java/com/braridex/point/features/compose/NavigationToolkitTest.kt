/*
 * Drives the navigation toolkit through a small app built here: a root destination draws a
 * NavigationStack and, after it, one full-screen and one bottom-sheet container, each fed by a
 * nullable state. The root provides itself through two composition locals, so screens and dialogs
 * inside it reach show, dismiss, showDestination and dismissBottomSheet, which only set or clear
 * those states. Pages push a copy of themselves and pop on the screen's back icon. The tests cover
 * push and pop, a selection dialog whose save can fail, and a time picker shown in the sheet.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braridex.point.R
import com.braridex.point.features.compose.navigation.BottomSheetDialogContainer
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogContainer
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.utils.Identifiable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A root like the app's session container: one stack plus the full-screen and bottom-sheet presenters. */
private class TestRoot(val stack: NavigationStack) : Destination, FullscreenDialogPresenter, BottomSheetDialogPresenter {
    /**
     * FullscreenDialogContainer reads this state; null means no full-screen dialog is shown.
     */
    val fullscreen: MutableState<Destination?> = mutableStateOf(null)
    val sheet: MutableState<Destination?> = mutableStateOf(null)
    var dismissed = 0

    override fun show(destination: Destination, onDismiss: (() -> Unit)?) { fullscreen.value = destination }
    override fun dismiss() { fullscreen.value = null; dismissed++ }
    override fun showDestination(destination: Destination) { sheet.value = destination }
    override fun dismissBottomSheet() { sheet.value = null }

    @Composable
    override fun Content() {
        // Both locals point at this root, so anything drawn inside, including the stack's screens,
        // opens dialogs through it. The containers come after the stack, so their nodes come later
        // in the semantics tree.
        CompositionLocalProvider(fullscreenDialogLocal provides this, LocalBottomSheetLocal provides this) {
            stack.Content()
            FullscreenDialogContainer(fullscreen)
            BottomSheetDialogContainer(sheet)
        }
    }
}

private class Page(val name: String, val stack: NavigationStack) : Destination {
    @Composable
    override fun Content() {
        Screen(title = name, analyticsScreenName = name, onNavigationClick = { stack.pop() }) {
            Column {
                Text("body of $name")
                // Each tap pushes a page named after this one plus "+" on the same stack, so the
                // names trace the depth: Home, Home+, Home++.
                TextButton(onClick = { stack.push(Page("$name+", stack)) }) { Text("open from $name") }
            }
        }
    }
}

/**
 * Equal by id, so the saved choice can be compared with Choice("b").
 */
private data class Choice(override val id: String) : Identifiable

// The toolkit runs without the app's start-up (a plain Application).
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class NavigationToolkitTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun stackPushesAndPopsThroughTheScreenBackButton() {
        var emptied = 0
        // onEmpty counts how often a pop finds the stack down to its root.
        val stack = NavigationStack(onEmpty = { emptied++ })
        stack.push(Page("Home", stack))
        hostCompose { TestRoot(stack).Content() }

        compose.onNodeWithText("open from Home").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("body of Home+").assertIsDisplayed()
        compose.onNodeWithText("open from Home+").performClick()
        compose.waitForIdle()
        // Home, Home+ and Home++ after two taps.
        assertEquals(3, stack.currentStack.size)

        // pop(count) drops several destinations at once
        compose.runOnIdle { stack.pop(2) }
        compose.onNodeWithText("body of Home").assertIsDisplayed()
        // Popping two of three leaves only the first page pushed.
        assertEquals(listOf("Home"), stack.currentStack.map { (it as Page).name })

        // The back icon of the root pops nothing: the stack reports it is empty instead
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        assertEquals(1, emptied)
        compose.onNodeWithText("body of Home").assertIsDisplayed()
    }

    @Test
    fun fullscreenSelectionDialogShowsFailureAndDismissesOnSave() {
        val stack = NavigationStack()
        stack.push(Page("Home", stack))
        val root = TestRoot(stack)
        var saved: Choice? = null
        // The save reads this when it runs, not when the dialog is built, so clearing it later
        // makes the second save succeed.
        var fail = true
        val items = mutableStateOf(listOf(Choice("a"), Choice("b"), Choice("c")))
        val activity = hostCompose { root.Content() }.get()

        compose.runOnIdle {
            // The label lambda turns each item into the text the test taps. The last lambda is the
            // save: it throws while fail is set and records the choice otherwise.
            root.show(FullscreenSelectionDialog("Pick one", items, { c, _ -> "choice ${c.id}" }, null) {
                if (fail) throw IllegalStateException("backend down")
                saved = it
            })
        }
        compose.onNodeWithText("choice b").performClick()
        // The save label comes from resources and is matched in upper case.
        val save = activity.getString(R.string.app_bar_save).uppercase()
        compose.onNodeWithText(save).performClick()
        compose.waitForIdle()
        // The failure stays on screen as an alert carrying the exception's message
        compose.onNodeWithText("backend down").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.waitForIdle()

        fail = false
        compose.onNodeWithText(save).performClick()
        compose.waitForIdle()
        assertEquals(Choice("b"), saved)
        // The state is back to null: the dialog closed after the successful save but stayed open
        // after the failed one.
        assertEquals(null, root.fullscreen.value)
    }

    @Test
    fun timePickerInABottomSheetMarksAndReportsThePickedTime() {
        val stack = NavigationStack()
        stack.push(Page("Home", stack))
        val root = TestRoot(stack)
        val selected = mutableStateOf<Date?>(null)
        val picked = mutableListOf<Date>()
        val activity = hostCompose { root.Content() }.get()

        // The picker goes into the sheet, not the stack. It marks the picked time in selected and
        // also hands each pick to the last lambda.
        compose.runOnIdle { root.showDestination(TimePickerListScreen(stack, R.string.app_bar_add, selected) { picked += it }) }
        compose.waitForIdle()
        // Today at seven in the default zone, formatted by the activity's 12- or 24-hour setting,
        // so the label matches the row text.
        val seven = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 0) }.time
        val label = SimpleDateFormat(
            if (android.text.format.DateFormat.is24HourFormat(activity)) "HH:mm" else "hh:mm a",
            Locale.getDefault()
        ).format(seven)
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()

        assertEquals(1, picked.size)
        // A fixed 24-hour pattern keeps this check independent of the clock setting used for the
        // label.
        assertEquals("07:00", SimpleDateFormat("HH:mm", Locale.ROOT).format(selected.value!!))

        // The sheet's own back icon (drawn after the stack's) closes it
        compose.onAllNodesWithContentDescription("Back").onLast().performClick()
        compose.waitForIdle()
        assertTrue(root.sheet.value == null)
    }
}
