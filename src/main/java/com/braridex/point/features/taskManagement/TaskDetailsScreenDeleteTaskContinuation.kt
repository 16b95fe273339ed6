/*
 * Keeps the paused state of TaskDetailsScreen.deleteTask. When resumed, it stores the result and
 * calls deleteTask again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenDeleteTaskContinuation(
    val outer: TaskDetailsScreen,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Int.MIN_VALUE sets only the top bit and leaves the lower bits of label unchanged.
        this.label = this.label or Int.MIN_VALUE
        return outer.deleteTask(this)
    }
}
