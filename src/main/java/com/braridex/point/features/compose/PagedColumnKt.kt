/*
 * Shows a paged list in a LazyColumn and asks a caller-supplied loader for more pages. PagedColumn
 * keeps a loading state and the current load Job. loadItems cancels any running job, waits 300 ms,
 * works out an offset from pagedList's paging and calls the loader. It then sets the state to IDLE
 * or ERROR. Loads start from the appear block, from a filter change, or from
 * PagedListLoadItemsFooter's callback. This code never stores the loader's output: it only resets
 * pagedList to empty and reads it to draw the rows, the empty content and the footers.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.lifecycle.OnChangeSkipFirst
import com.braridex.point.utils.PagedList

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import timber.log.Timber

@Composable
fun <T> PagedColumn(
    itemContent: @Composable (item: T) -> Unit,
    header: (@Composable () -> Unit)? = null,
    title: String? = null,
    footer: (@Composable () -> Unit)? = null,
    emptyContent: @Composable (filters: List<Pair<String, String>>) -> Unit,
    style: PagedColumnStyle = PagedColumnStyle.CARD,
    // Clears the existing list on appear before loading
    shouldReset: Boolean = false,
    pagedList: MutableState<PagedList<T>>,
    filters: List<Pair<String, String>>,
    listState: LazyListState,
    loader: suspend (filters: List<Pair<String, String>>, offset: Int) -> Unit
) {
    val scope = rememberCoroutineScope()

    // Shared by the load job, the header and footer visibility checks, and the load-more footer,
    // so all of them switch together when a load starts or ends.
    val loadingState = remember { mutableStateOf(PageLoadingState.IDLE) }
    // Remembered across recompositions so each new load can cancel the previous one.
    val job = remember { mutableStateOf<Job?>(null) }

    // With loadMore false the load restarts at offset 0. With true it continues after the page
    // described by pagedList's paging.
    fun loadItems(loadMore: Boolean) {
        // Set before the delay, so the progress indicator shows right away, even while the job is
        // still waiting.
        loadingState.value = PageLoadingState.LOADING

        // Only the newest request may finish. For example, a filter change during a load-more
        // cancels the older job before it can write loadingState.
        job.value?.cancel()

        job.value = scope.launch {
            // Also acts as a debounce: calls less than 300 ms apart cancel the earlier job here,
            // before its loader runs.
            delay(300)

            val newState = try {
                // Example: limit 20 and offset 40 give a next offset of 60. A null paging also
                // falls back to 0.
                val paging = pagedList.value.paging
                // Continue after the current page when loading more, otherwise start from the beginning
                val offset = if (loadMore && paging != null) paging.limit + paging.offset else 0

                Timber.d("Load job offset: $offset filters: $filters")
                loader(filters, offset)

                PageLoadingState.IDLE
            } catch (exception: CancellationException) {
                // Rethrows if this job itself was cancelled, so a superseded load never overwrites
                // loadingState. A CancellationException thrown inside the loader while the job is
                // still active counts as IDLE.
                ensureActive()
                PageLoadingState.IDLE
            } catch (error: Throwable) {
                Timber.e("Failed to load paged items: $error")
                PageLoadingState.ERROR
            }

            loadingState.value = newState
        }
    }

    OnAppearAndActivityResume {
        if (shouldReset) {
            // Cleared before loading so rows from an earlier visit are not shown while the first
            // page loads.
            pagedList.value = PagedList.empty()
        }

        Timber.d("Load items on appear filters: $filters")

        loadItems(loadMore = false)
    }

    // A filter change always clears the list, so the empty state and header reflect the new
    // filters while the first page loads; the first composition is left to the appear load above.
    OnChangeSkipFirst(filters) {
        pagedList.value = PagedList.empty()

        Timber.d("Load items on filter change filters: $filters")

        loadItems(loadMore = false)
    }

    Box {
        // INDIVIDUAL_CARDS puts 8 dp between items. The other styles pack them with no gap.
        LazyColumn(
            state = listState,
            verticalArrangement = when (style) {
                PagedColumnStyle.INDIVIDUAL_CARDS -> Arrangement.spacedBy(8.dp)
                else -> Arrangement.spacedBy(0.dp)
            }
        ) {
            if (header != null) {
                item {
                    // Hide the header while an empty list is loading
                    AnimatedVisibility(
                        visible = loadingState.value != PageLoadingState.LOADING || !pagedList.value.list.isEmpty(),
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        header()
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // The top spacer is added only for the card styles. PLAIN starts directly with the
            // title or rows.
            item {
                when (style) {
                    PagedColumnStyle.CARD, PagedColumnStyle.INDIVIDUAL_CARDS -> {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    PagedColumnStyle.PLAIN -> {}
                }
            }

            title?.let { title ->
                item {
                    Text(
                        text = title,
                        modifier = Modifier.padding(16.dp, 8.dp),
                        style = TextStyles.headlineSmall
                    )
                }
            }

            when (style) {
                PagedColumnStyle.CARD -> {
                    // The index lambdas read pagedList.value when each row composes, so the rows
                    // follow whatever list is current.
                    cardItems(pagedList.value.list.size) { index ->
                        itemContent(pagedList.value.list[index])
                    }
                }
                PagedColumnStyle.INDIVIDUAL_CARDS -> {
                    items(pagedList.value.list.size) { index ->
                        Card {
                            itemContent(pagedList.value.list[index])
                        }
                    }
                }
                PagedColumnStyle.PLAIN -> {
                    items(pagedList.value.list.size) { index ->
                        itemContent(pagedList.value.list[index])

                        // Adds a divider between rows only, never after the last one.
                        if (index != pagedList.value.list.lastIndex) {
                            Divider(startIndent = 16.dp, endIndent = 16.dp)
                        }
                    }
                }
            }

            if (footer != null) {
                item {
                    // Stricter than the header: hidden during every load and whenever the list is
                    // empty, so it cannot show above the load footer or over the empty content.
                    AnimatedVisibility(
                        visible = loadingState.value != PageLoadingState.LOADING && !pagedList.value.list.isEmpty(),
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        footer()
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // Always the last item. showLoadMore is true before any paging is known or while
            // hasNextPage reports more.
            item {
                val paging = pagedList.value.paging

                PagedListLoadItemsFooter(
                    loadingState = loadingState.value,
                    showLoadMore = paging == null || paging.hasNextPage(),
                    onLoadMoreItems = {
                        loadItems(loadMore = true)
                    }
                )
            }
        }

        // Shown only once a response reports totalCount 0. A null paging never shows it. It sits
        // in the Box after the LazyColumn, so it is drawn on top of the list.
        if (pagedList.value.paging?.totalCount == 0) {
            emptyContent(filters)
        }
    }
}

/**
 * Draws nothing when showLoadMore is false. Otherwise it picks a placeholder, a spinner or a retry
 * text from loadingState.
 */
@Composable
fun PagedListLoadItemsFooter(loadingState: PageLoadingState, showLoadMore: Boolean, onLoadMoreItems: () -> Unit) {
    if (showLoadMore) {
        when (loadingState) {
            PageLoadingState.IDLE -> {
                // An invisible 24 dp strip whose OnAppear calls onLoadMoreItems, so an idle list
                // that shows its end asks for the next page on its own.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(Color.Transparent, RectangleShape)
                ) { OnAppear { onLoadMoreItems() } }
            }
            PageLoadingState.LOADING -> {
                SmallProgressIndicator(Modifier.fillMaxWidth().padding(vertical = 16.dp))
            }
            // A tap calls the same load-more callback. loadingState then becomes LOADING, so the
            // spinner replaces this text.
            PageLoadingState.ERROR -> {
                Text(
                    text = stringResource(R.string.text_tap_to_retry),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onLoadMoreItems() }
                        .padding(16.dp, 12.dp),
                    color = Colors.checkedBackground,
                    textAlign = TextAlign.Center,
                    style = TextStyles.titleLarge
                )
            }
        }
    }
}
