/*
 * Applies a chosen category to the task through the screen's updateTaskCategory.
 */
package com.braridex.point.features.taskManagement

import com.braridex.point.datamodels.TaskCategory

internal class TaskCategorySelectedAction(
    private val screen: TaskDetailsScreen
) { suspend operator fun invoke(category: TaskCategory) {
    screen.updateTaskCategory(category)
} }
