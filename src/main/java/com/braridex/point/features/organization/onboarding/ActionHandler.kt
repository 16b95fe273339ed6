package com.braridex.point.features.organization.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.UriHandler

/**
 * Shared callback whose behaviour is chosen by [kind]:
 * 0 stores the focus state into a [MutableState], 1 forwards single-digit input
 * to a listener, any other value opens the support article.
 */
class ActionHandler(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The type of target and arg depends on kind, so a caller that pairs the wrong types gets a
     * ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val focusState = arg as FocusState
                (target as MutableState<Boolean>).value = focusState.isFocused
            }
            1 -> {
                val newValue = arg as String
                // Only an empty string or a single digit reaches the listener. Pasted
                // multi-character text is dropped, and the empty case still lets a digit be
                // deleted.
                if (newValue.length <= 1 && newValue.all { it.isDigit() }) {
                    (target as (String) -> Unit).invoke(newValue)
                }
            }
            else -> {
                // The cast only checks that arg is an Int and its value is never used. Any other
                // argument throws before the link opens.
                arg as Int
                (target as UriHandler).openUri("https://support.vendor.example/en/articles/6457223")
            }
        }
    }
}
