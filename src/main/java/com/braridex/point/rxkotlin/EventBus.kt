package com.braridex.point.rxkotlin

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Coroutine event bus: events passed to [post] are emitted on [eventFlow].
 */
object EventBus {
    /**
     * New collectors receive the last seven events before live ones, so an event posted before the
     * screen subscribes is not lost. An old event can also be delivered again to each new
     * collector.
     */
    private val events = MutableSharedFlow<Any?>(replay = 7, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventFlow = events.asSharedFlow()

    /**
     * Never waits: a collector too slow to keep up loses the oldest events it has not taken yet.
     */
    fun post(event: Any?) {
        events.tryEmit(event)
    }
}
