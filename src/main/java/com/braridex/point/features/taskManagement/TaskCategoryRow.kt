/*
 * Draws the task category dropdown, listing the categories held in screen.members and passing a
 * picked one to TaskCategorySelectedAction.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.SelectableDropDownRow

internal class TaskCategoryRow(
    private val screen: TaskDetailsScreen
) {

    @Composable
    operator fun invoke() {
        SelectableDropDownRow(
            title = stringResource(R.string.edit_task_row_task_category),
            selected = screen.members.value.firstOrNull {
                it.value == screen.task?.category
            },
            items = screen.members.value,
            onItemSelected = TaskCategorySelectedAction(screen)::invoke,
            toMappableData = { ListDataItem(it.value, it.description, it.iconId) }
        )
    }
}
