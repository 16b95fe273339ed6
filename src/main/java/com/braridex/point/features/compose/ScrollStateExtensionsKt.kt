package com.braridex.point.features.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf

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
