/*
 * Carries the paused state of TaskDetailsScreen.updateTaskDescription. Resuming stores the value
 * in result and then calls back into that method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenUpdateTaskDescriptionContinuation(
    val outer: TaskDetailsScreen,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Passes null as the first argument and this object as the continuation.
        return outer.updateTaskDescription(null, this)
    }
}
