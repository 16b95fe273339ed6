/*
 * Passes edited description text to the screen's updateTaskDescription unchanged.
 */
package com.braridex.point.features.taskManagement

internal class TaskDescriptionChangeAction(
    private val screen: TaskDetailsScreen
) { suspend operator fun invoke(description: String) {
    screen.updateTaskDescription(description)
} }
