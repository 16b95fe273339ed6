/*
 * Fills a dropdown of identifiable items, optionally led by a free-text entry. Its click handlers
 * (ActionLambda for the custom entry, OptionSelectedLaunchAction for each item) share the scope,
 * the text and expanded states, and onSelect. Each label compares itself against selected, so the
 * check sits on the custom entry only while selected is null.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.braridex.point.utils.Identifiable
import kotlinx.coroutines.CoroutineScope

internal class TextValueDropdownContent(
    private val allowCustom: Boolean,
    private val scope: CoroutineScope,
    private val textState: MutableState<String?>,
    private val expandedState: MutableState<Boolean>,
    private val customText: String?,
    private val selected: Identifiable?,
    private val items: List<Identifiable>,
    private val labelMapper: (Identifiable) -> String,
    private val onSelect: suspend (Identifiable?) -> Unit) {

    @Composable
    operator fun ColumnScope.invoke() {
        if (allowCustom) {
            // The custom handler is remembered per scope and onSelect, so recomposition keeps the
            // same instance.
            DropdownMenuItem(onClick = remember(scope, onSelect) { ActionLambda(scope, onSelect, textState, expandedState) }) {
                DropdownCustomItemLabel(customText, selected).invoke()
            }
        }
        for (it in items) {
            // The item is also a key, which gives each row its own remembered handler.
            DropdownMenuItem(remember(scope, onSelect, it) { OptionSelectedLaunchAction(it, scope, onSelect, textState, expandedState) }) {
                DropdownIdentifiableItemLabel(labelMapper, it, selected).invoke()
            }
        }
    }
}
