package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun OnDisappear(task: () -> Unit) {
    // The Unit key sets this up once, so task runs only on leaving composition, as the latest
    // composition passed it.
    val currentTask by rememberUpdatedState(task)
    DisposableEffect(Unit) {
        onDispose {
            currentTask()
        }
    }
}
