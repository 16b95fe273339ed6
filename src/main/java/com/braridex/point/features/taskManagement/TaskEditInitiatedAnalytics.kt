package com.braridex.point.features.taskManagement

import java.util.Locale

/**
 * Reports that editing of the task was started, with the task's category as the task type.
 */
internal class TaskEditInitiatedAnalytics(
    private val screen: TaskDetailsScreen
) {
    suspend operator fun invoke() {
        // A null task or category becomes the string "null" through toString, so the event always
        // carries a task_type value. ROOT keeps lowercasing independent of device locale.
        val category = screen.task?.category.toString().lowercase(Locale.ROOT)
        screen.analytics.trackEvent(
            "Edit Task Initiated",
            props = mapOf("task_type" to category)
        )
    }
}
