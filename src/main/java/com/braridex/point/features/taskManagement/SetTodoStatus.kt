package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.Task

internal suspend fun setTodoStatus(screen: TaskDetailsScreen) {
    screen.updateTaskStatus(Task.Status.TODO)
}
