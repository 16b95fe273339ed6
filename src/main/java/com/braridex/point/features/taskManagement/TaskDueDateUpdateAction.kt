/*
 * Sets the task's due date to the stored, possibly null, date.
 */
package com.braridex.point.features.taskManagement

import java.util.Date

internal class TaskDueDateUpdateAction(
    private val screen: TaskDetailsScreen,
    private val date: Date?
) {
    suspend operator fun invoke() {
        screen.updateTaskDueDate(date)
    }
}
