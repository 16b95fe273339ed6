package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.braridex.point.rxkotlin.EventBus
import kotlinx.coroutines.flow.collectLatest

@Composable
fun OnEvent(task: suspend (event: Any?) -> Unit) {
    LaunchedEffect(Unit) {
        // collectLatest cancels an unfinished task when the next event arrives; collecting stops
        // when this call leaves composition.
        EventBus.eventFlow.collectLatest {
            task(it)
        }
    }
}
