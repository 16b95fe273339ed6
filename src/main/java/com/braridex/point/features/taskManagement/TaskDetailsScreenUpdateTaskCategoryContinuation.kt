/*
 * Stores the paused state of TaskDetailsScreen.updateTaskCategory, including a slot for the
 * category. Each resumption calls that method again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.TaskCategory
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenUpdateTaskCategoryContinuation(
    val outer: TaskDetailsScreen,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var category: TaskCategory? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets only the sign bit of label and keeps its lower bits.
        this.label = this.label or Int.MIN_VALUE
        return outer.updateTaskCategory(null, this)
    }
}
