/*
 * Holds the paused state of TaskDetailsScreen.updateTaskAssignee, with fields for the screen, the
 * assignee and the last result. The file-level suppression allows extending ContinuationImpl,
 * which is internal to the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.OrganizationMember
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TaskDetailsScreenUpdateTaskAssigneeContinuation(
    val outer: TaskDetailsScreen,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var screenRef: TaskDetailsScreen? = null
    var assignee: OrganizationMember? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Passes null as the assignee argument and this object as the continuation.
        return outer.updateTaskAssignee(null, this)
    }
}
