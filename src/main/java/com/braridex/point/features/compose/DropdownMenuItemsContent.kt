/*
 * Fills a dropdown menu with one item per string. Each click handler is a ComposeLaunchAction
 * built from the shared scope, busy, selected-text and expanded states. Each label is a
 * DropdownItemLabel that reads the same selected-text state, so state changes made on click show
 * up in the check marks.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.internal.ContextScope

internal class DropdownMenuItemsContent(private val items: List<String>, private val scope: ContextScope,
                                       private val pendingState: MutableState<Boolean>,
                                       private val selectedTextState: MutableState<String?>,
                                       private val expandedState: MutableState<Boolean>,
                                       private val onSelect: suspend (String) -> Unit) {

    @Composable
    operator fun ColumnScope.invoke() {
        for (it in items) {
            // remember reuses the handler across recompositions and rebuilds it only when scope,
            // the item or onSelect changes. The three states are not keys.
            DropdownMenuItem(onClick = remember(scope, it, onSelect) {
                ComposeLaunchAction(scope, it, onSelect, pendingState, selectedTextState, expandedState)
            }) {
                DropdownItemLabel(text = it, selectedText = selectedTextState).invoke()
            }
        }
    }
}
