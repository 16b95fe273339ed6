/*
 * Keeps the paused state of TaskDetailsScreen.updateTaskDueDate. Its caller must be a
 * ContinuationImpl or null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenUpdateTaskDueDateContinuation(
    val outer: TaskDetailsScreen,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // ORs in the top bit and leaves the lower bits of label as they were.
        this.label = this.label or Int.MIN_VALUE
        return outer.updateTaskDueDate(null, this)
    }
}
