/*
 * Composable helpers that run a suspend block in a LaunchedEffect keyed on a value, so each change
 * cancels a still-running block and starts it again; the variants drop nulls, skip the first
 * launch, or run only for true.
 */
package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Suppress("FunctionName")
@Composable
fun <T> OnChange(value: T, run: suspend (T) -> Unit) {
    LaunchedEffect(value) {
        run(value)
    }
}

@Suppress("FunctionName")
@Composable
fun <T : Any> OnChangeNotNull(value: T?, run: suspend (T) -> Unit) {
    LaunchedEffect(value) {
        // A change to null still restarts the effect, cancelling a running block without calling
        // run.
        value?.let { run(it) }
    }
}

@Suppress("FunctionName")
@Composable
fun <T> OnChangeSkipFirst(value: T, run: suspend (T) -> Unit) {
    // The remembered flag survives recomposition, so only the launch on entering composition is
    // skipped: values 1, 2, 3 run the block for 2 and 3.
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
