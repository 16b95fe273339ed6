package com.braridex.point.rxkotlin

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Coroutine event bus: events passed to [postEvent] are emitted on [eventFlow].
 */
object EventBus {
    /**
     * New collectors receive the last seven events before live ones, so an event posted before the
     * screen subscribes is not lost. An old event can also be delivered again to each new
     * collector.
     */
    private val events = MutableSharedFlow<Any?>(replay = 7)
    val eventFlow = events.asSharedFlow()

    /**
     * This can suspend while a slow collector holds the buffer full, so call it from a coroutine
     * that may wait.
     */
    suspend fun postEvent(event: Any?) {
        events.emit(event)
    }
}
