/*
 * Deletes the task by delegating straight to the screen's deleteTask.
 */
package com.braridex.point.features.taskManagement

internal class DeleteTaskAction(
    private val screen: TaskDetailsScreen
) { suspend operator fun invoke() { screen.deleteTask() } }
