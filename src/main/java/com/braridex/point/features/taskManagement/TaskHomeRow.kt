/*
 * Draws the clickable home row, naming the task's home or a fallback label, and runs
 * TaskDetailsAction on click.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.DetailedRow

internal class TaskHomeRow(
    private val screen: TaskDetailsScreen
) {

    @Composable
    operator fun invoke() {
        val homeByIds = screen.homes.homesById()
        // Null when there is no task or its id is absent, which shows the unknown-value label.
        val home = homeByIds[screen.task?.homeId]
        DetailedRow(
            title = stringResource(R.string.edit_task_row_home),
            primaryInfo = home?.homeName ?: stringResource(R.string.unknown_value),
            isClickable = true,
            onClick = TaskDetailsAction(screen = screen)
        )
    }
}
