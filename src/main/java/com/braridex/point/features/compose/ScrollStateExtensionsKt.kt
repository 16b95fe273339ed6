package com.braridex.point.features.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

/**
 * True once the content has scrolled past its start, i.e. the scroll offset is above 0.
 */
fun ScrollState.scrollStateToState(): State<Boolean> {
    val state = derivedStateOf { value > 0 }
    return state
}

/**
 * True when scrolled at all: either a later item is first visible, or the first item is partly
 * scrolled off.
 */
fun LazyListState.lazyListStateToState(): State<Boolean> {
    val state = derivedStateOf { firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0 }
    return state
}

/**
 * True once the content has scrolled past its start; remembered, so each composition reads the
 * same derived state.
 */
@Composable
fun ScrollState.isScrolled(): State<Boolean> = remember(this) { derivedStateOf { value > 0 } }

/**
 * True once a list has scrolled past its first item's top; remembered like [ScrollState.isScrolled].
 */
@Composable
fun LazyListState.isScrolled(): State<Boolean> =
    remember(this) { derivedStateOf { firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0 } }
