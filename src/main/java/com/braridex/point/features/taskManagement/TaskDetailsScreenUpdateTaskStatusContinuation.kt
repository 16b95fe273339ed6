/*
 * Stores the paused state of TaskDetailsScreen.updateTaskStatus, including a status field. Its
 * constructor accepts only a ContinuationImpl, or null, as the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.Task
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenUpdateTaskStatusContinuation(
    val outer: TaskDetailsScreen,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var status: Task.Status? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Passes null as the status argument and this object as the continuation.
        return outer.updateTaskStatus(null, this)
    }
}
