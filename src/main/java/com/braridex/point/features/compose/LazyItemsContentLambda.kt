/*
 * Supplies lazy list content as a function object: each call adds one item per entry in the list
 * state, and each item is drawn by SingleSelectionOptionContent with the same states and
 * callbacks.
 */
package com.braridex.point.features.compose

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class LazyItemsContentLambda(
    private val context: Context,
    private val state1: MutableState<String?>,
    private val state: State<List<String>>,
    private val selectCompletion: (String) -> Unit,
    private val label: (String, Resources) -> String
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The item count is read from state.value on each call, so it matches the list at that
        // moment.
        scope.items(
            state.value.size,
            itemContent = SingleSelectionOptionContent(context, state1, state, selectCompletion, label)
        )
    }

}
