/*
 * Launches a suspend task on every ON_PAUSE of the current lifecycle owner, for as long as this
 * composable stays in the composition.
 */
package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import kotlinx.coroutines.launch

@Composable
fun OnActivityPaused(
    task: suspend () -> Unit
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val coroutineScope = rememberCoroutineScope()

    // Keyed on lifecycle, so a new owner swaps the observer, and dispose removes it so later
    // pauses stop launching.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                coroutineScope.launch { task() }
            }
        }

        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
