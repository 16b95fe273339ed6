/*
 * Turns a task status into a localized label read from the context's string resources.
 */
package com.braridex.point.features.taskManagement

import android.content.Context
import com.braridex.point.R
import com.braridex.point.datamodels.Task

// Maps a task status to its display label.
class TaskStatusLabel(private val context: Context) : (Task.Status) -> String {
    override fun invoke(status: Task.Status): String {
        val resources = context.resources
        // The when has no else branch, so a new status must get a label here before the code
        // compiles.
        return when (status) {
            Task.Status.TODO            -> resources.getString(R.string.pb_task_status_todo)
            Task.Status.IN_PROGRESS     -> resources.getString(R.string.task_status_in_progress_title)
            Task.Status.DONE            -> resources.getString(R.string.pb_task_status_done)
        }
    }
}
