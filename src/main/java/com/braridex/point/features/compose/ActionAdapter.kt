package com.braridex.point.features.compose

import androidx.compose.runtime.DisposableEffectScope

// Adapts a plain action to the callback shape selected by kind; kind 1 runs it on dispose.
class ActionAdapter<T>(val action: () -> T, val kind: Int): (Any) -> T {
    /**
     * The argument's expected type depends on kind; a mismatched argument throws
     * ClassCastException from the cast.
     */
    override fun invoke(p1: Any): T
        = when(kind) {
            0 -> { p1 as Int
                action()
                Unit as T }

            // Returns the DisposableEffectResult so the action runs when the effect leaves
            // composition, not now.
            1 -> { (p1 as DisposableEffectScope).onDispose { action() } as T }

            2 -> { p1 as Int
                   action()
                   Unit as T }

            else -> action()
    }
}
