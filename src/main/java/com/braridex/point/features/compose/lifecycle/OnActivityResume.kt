package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import kotlinx.coroutines.launch

/**
 * Skips the first ON_RESUME after entering composition, so task runs only on later resumes, such
 * as returning to the activity.
 */
@Composable
fun OnActivityResume(
    task: suspend () -> Unit
) {
    // Track the initial appearance state
    val isFirstAppearance = remember { mutableStateOf(false) }

    // Get the current Lifecycle and CoroutineScope
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val coroutineScope = rememberCoroutineScope()
    val currentTask = rememberUpdatedState(task)

    // Keyed on lifecycle only, so recomposing with a new task lambda keeps the observer
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // A fresh observer receives the current state on addObserver, so an already
                // resumed lifecycle delivers that first resume at once.
                if (!isFirstAppearance.value) {
                    // If it's the first appearance, set the flag and consume the first resume event
                    isFirstAppearance.value = true
                } else {
                    coroutineScope.launch {
                        currentTask.value()
                    }
                }
            }
        }

        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
