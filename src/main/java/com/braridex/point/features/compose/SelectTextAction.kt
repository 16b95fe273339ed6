/*
 * Handles a text choice from a dropdown. It marks the busy state, stores the chosen text, closes
 * the menu, awaits the suspend action with that text, and then clears the busy state.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState

internal class SelectTextAction(private val expandedState: MutableState<Boolean>,
                               private val selectedTextState: MutableState<String?>, private val text: String,
                               private val busyState: MutableState<Boolean>,
                               private val action: suspend (String) -> Unit) {

    suspend operator fun invoke() {
        // Selection and collapse are set before the action runs, so the menu updates without
        // waiting for it.
        busyState.value = true
        selectedTextState.value = text
        expandedState.value = false
        action.invoke(text)
        busyState.value = false
    }
}
