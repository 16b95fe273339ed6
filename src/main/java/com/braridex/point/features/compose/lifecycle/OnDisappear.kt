package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun OnDisappear(task: () -> Unit) {
    // The Unit key sets this up once, so task runs only on leaving composition.
    DisposableEffect(Unit) {
        onDispose {
            task()
        }
    }
}
