package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Suppress("FunctionName")
@Composable
fun OnChange(value: Any?, run: suspend (Any?) -> Unit) {
    // Runs on first composition and again whenever value changes; a change, or leaving
    // composition, cancels a block still running.
    LaunchedEffect(value) {
        run(value)
    }
}

@Suppress("FunctionName")
@Composable
fun OnChangeNotNull(value: Any?, run: suspend (Any) -> Unit) {
    // A change to null still cancels the previous block but starts nothing.
    LaunchedEffect(value) {
        value?.let { run(it) }
    }
}

@Suppress("FunctionName")
@Composable
fun OnChangeSkipFirst(value: Any?, run: suspend (Any?) -> Unit) {
    // Remembered, so the flag survives recomposition and resets only if this call leaves
    // composition.
    val skipped = remember { mutableStateOf(false) }
    LaunchedEffect(value) {
        if (skipped.value) {
            run(value)
        } else {
            skipped.value = true
        }
    }
}

// Runs [run] each time the value changes to true, including a first composition with true.
@Suppress("FunctionName")
@Composable
fun OnChangeToTrue(condition: Boolean, run: suspend () -> Unit) {
    LaunchedEffect(condition) {
        if (condition) {
            run()
        }
    }
}
