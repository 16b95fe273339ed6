/*
 * Applies the date captured at construction, possibly null, as the task's due date.
 */
package com.braridex.point.features.taskManagement

import java.util.Date

internal class TaskDueDateChangeAction(
    private val screen: TaskDetailsScreen,
    private val date: Date?
) {
    suspend operator fun invoke() {
        screen.updateTaskDueDate(date)
    }
}
