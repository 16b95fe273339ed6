/*
 * Clears focus through the given FocusManager when a keyboard action fires; both caseIndex
 * branches do exactly the same.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class FocusClearKeyboardAction(
    val focusManager: FocusManager,
    val caseIndex: Int,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        when (caseIndex) {
            0 -> focusManager.clearFocus()
            else -> focusManager.clearFocus()
        }
    }
}
