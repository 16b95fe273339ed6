/*
 * Wraps a dialog-close callback as a `() -> Unit` object. The kind passed in chooses which effect
 * runs.
 */
package com.braridex.point.features.log

import androidx.compose.runtime.MutableState

/**
 * Runs when the feedback dialog opened from an event's details closes: kind 1 marks the dialog
 * of [screen] closed in [state], so its feedback button shows again unless feedback was sent.
 */
internal class FeedbackDialogAction(
    private val kind: Int,
    private val screen: LogEventDetailScreen,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 1 matches no branch, so invoking it does nothing.
        when (kind) {
            1 -> state.value = false
        }
    }
}
