/*
 * Collects EventBus.eventFlow once for as long as the caller stays in composition, handing each
 * event to the task.
 */
package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import com.braridex.point.rxkotlin.EventBus
import kotlinx.coroutines.flow.collectLatest

@Composable
fun OnEvent(task: suspend (event: Any?) -> Unit) {
    // Events run the task the latest composition passed.
    val currentTask by rememberUpdatedState(task)
    LaunchedEffect(Unit) {
        // collectLatest cancels a task still running when the next event arrives.
        EventBus.eventFlow.collectLatest {
            currentTask(it)
        }
    }
}
