/*
 * Handles a new value for one cell of the code entry by writing it into the screen's code list at
 * its index. When all cells are filled, it launches submission and clears focus. After a digit it
 * moves focus to the next cell, and it clears focus when the cell was emptied or was the last one.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VerificationCodeInputListener(
    private val screen: OrganizationCodeVerificationScreen,
    private val index: Int,
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val focusRequesters: List<FocusRequester>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // Copies to a new list and reassigns code.value rather than mutating in place, so the
        // state receives a new value that observers see.
        val newCode = screen.code.value.toMutableList().apply { 
            this[index] = newValue 
        }
        screen.code.value = newCode

        // If complete code, auto submit
        if (screen.code.value.joinToString("").length == 6) {
            // Example: cells "1" to "5" filled and "6" typed at index 5 joins to "123456", length
            // 6, so submission is launched. This relies on each cell holding at most one
            // character, as ActionHandler's filter ensures.
            scope.launch { screen.submitCode(scope) }
            focusManager.clearFocus()
        } else if (newValue.isNotEmpty()) {
            // Auto-focus next field on digit
            if (index < focusRequesters.size - 1) {
                focusRequesters[index + 1].requestFocus()
            } else {
                focusManager.clearFocus()
            }
        } else {
            focusManager.clearFocus()
        }
    }
}
