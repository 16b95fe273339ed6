/*
 * Marks the screen's task done by passing DONE to updateTaskStatus.
 */
package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.Task

internal suspend fun setDoneStatus(screen: TaskDetailsScreen) {
    screen.updateTaskStatus(Task.Status.DONE)
}
