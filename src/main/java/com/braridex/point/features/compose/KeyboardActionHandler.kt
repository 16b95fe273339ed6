/*
 * Runs a keyboard action against the FocusManager given at construction, and kind chooses the
 * action. The KeyboardActionScope argument is never read. Kind 1 moves focus downward, and every
 * other kind, unlisted ones included, clears focus.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * A class consisting of several lambdas performing keyboard actions.
 *
 * @param param the focus manager holding keyboard focus.
 */
class KeyboardActionHandler(val param: FocusManager, val kind: Int): Function1<KeyboardActionScope, Unit> {

    override fun invoke(keyboardScope: KeyboardActionScope) {
        when (kind) {
            0 -> { param.clearFocus(false) }
            1 -> { param.moveFocus(FocusDirection.Down) }
            2 -> { param.clearFocus(false) }
            // Kinds 3 and 4 pass force as true, which clears focus even when the focused node
            // would otherwise keep it.
            3 -> { param.clearFocus(true) }
            4 -> { param.clearFocus(true) }
            5 -> { param.clearFocus(false) }
            6 -> { param.clearFocus(false) }
            7 -> { param.clearFocus(false) }
            else -> { param.clearFocus(false) }
        }
    }
}
