/*
 * Holds the paused state of TaskDetailsScreen.updateTaskHome. Resuming stores the result and then
 * calls that method again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenUpdateTaskHomeContinuation(
    val outer: TaskDetailsScreen,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Passes null in place of the first argument, with this object as the continuation.
        return outer.updateTaskHome(null, this)
    }
}
