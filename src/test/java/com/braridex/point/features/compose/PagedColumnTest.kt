/*
 * Tests PagedColumn with a load callback that appends pages of three rows, out of six, into the
 * same PagedList state the column reads. The first test steps a manual clock so the failing load
 * and its retry footer appear in order. The second checks that shouldReset decides whether an
 * existing list survives the first load.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braridex.point.R
import com.braridex.point.datamodels.Paging
import com.braridex.point.utils.PagedList
import android.app.Application
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

// The toolkit runs without the app's start-up (a plain Application).
@Config(application = Application::class)
@RunWith(AndroidJUnit4::class)
class PagedColumnTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Three rows a page and six in all give loads at offsets 0 and 3.
     */
    private val pageSize = 3
    private val total = 6

    /** Steps the clock frame by frame, so each loading state is drawn before the next load. */
    private fun frameUntil(condition: () -> Boolean) {
        // 200 steps of 50 ms give the 10 s named in the error.
        repeat(200) {
            compose.waitForIdle()
            if (condition()) return
            compose.mainClock.advanceTimeBy(50)
        }
        throw AssertionError("condition not met within 10 s")
    }

    @Test
    fun loadsTheNextPageAndRetriesAFailedOneOnTap() {
        // Time moves only when frameUntil advances it, so the footer cannot run ahead of the
        // states the test checks.
        compose.mainClock.autoAdvance = false
        val pagedList = mutableStateOf(PagedList<String>())
        val offsets = mutableListOf<Int>()
        var failNext = false
        val activity = hostCompose {
            PagedColumn(
                itemContent = { Text(it) },
                emptyContent = { Text("nothing here") },
                style = PagedColumnStyle.PLAIN,
                pagedList = pagedList,
                filters = emptyList(),
                listState = LazyListState(),
            ) { _, offset ->
                offsets += offset
                // Offset 0 never fails, so the first page always loads.
                if (failNext && offset > 0) throw IllegalStateException("offline")
                val items = (offset until minOf(offset + pageSize, total)).map { "row $it" }
                // Example: offset 3 gives rows 3 to 5, because minOf(3 + 3, 6) caps the range at
                // the total.
                pagedList.value = pagedList.value.appendPage(items, Paging(offset = offset, limit = pageSize, totalCount = total))
            }
        }.get()
        // The first load ignores this because its offset is 0.
        failNext = true

        // The first page loads on appear, then the footer asks for the next one, which fails
        frameUntil { offsets.size >= 2 }
        compose.onNodeWithText("row 2").assertIsDisplayed()
        val retry = activity.getString(R.string.text_tap_to_retry)
        frameUntil { compose.onAllNodes(androidx.compose.ui.test.hasText(retry)).fetchSemanticsNodes().isNotEmpty() }
        // Two loads so far: the first page and the failed second one, which was not retried
        // without a tap.
        assertEquals(listOf(0, 3), offsets)

        failNext = false
        compose.onNodeWithText(retry).performClick()
        frameUntil { pagedList.value.list.size == total }
        compose.onNodeWithText("row 5").assertIsDisplayed()
        // The retry asks for offset 3 again rather than moving on.
        assertEquals(listOf(0, 3, 3), offsets)
    }

    @Test
    fun keepsTheShownListOnFirstAppearanceUnlessAskedToReset() {
        val kept = mutableStateOf(PagedList(listOf("cached row"), Paging(offset = 0, limit = pageSize, totalCount = 1)))
        val reset = mutableStateOf(PagedList(listOf("stale row"), Paging(offset = 0, limit = pageSize, totalCount = 1)))
        var loads = 0
        hostCompose {
            androidx.compose.foundation.layout.Column {
                // Two columns share one layout: one keeps its list on first appearance and one
                // resets. Both loads throw, so any change to a list comes from the reset, not from
                // a new page.
                for ((state, shouldReset) in listOf(kept to false, reset to true)) {
                    PagedColumn(
                        itemContent = { Text(it) },
                        emptyContent = {},
                        shouldReset = shouldReset,
                        pagedList = state,
                        filters = emptyList(),
                        listState = LazyListState(),
                    ) { _, _ -> loads++; throw IllegalStateException("offline") }
                }
            }
        }
        // Both loads have run, so each column is past its first appearance.
        compose.waitUntil(5_000) { loads >= 2 }
        compose.waitForIdle()
        assertEquals(listOf("cached row"), kept.value.list)
        assertEquals(emptyList<String>(), reset.value.list)
    }
}
