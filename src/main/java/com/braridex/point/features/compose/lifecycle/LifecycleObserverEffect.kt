/*
 * Adapts a lifecycle observer to a DisposableEffect: each invocation registers a new
 * OnPauseObserver built from the scope and block, and disposal removes that same observer.
 */
package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleObserverEffect(
    private val lifecycle: Lifecycle,
    private val scope: CoroutineScope,
    private val block: suspend () -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
        val observer = OnPauseObserver(scope, block)
        lifecycle.addObserver(observer)
        // The onDispose closure captures this invocation's observer, so removal matches the one
        // added even when the effect restarts.
        return effect.onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
