/*
 * Shows a dropdown row of the organization's members for picking a task assignee, with the current
 * assignee preselected. Choosing a member hands it straight to the screen's updateTaskAssignee.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.SelectableDropDownRow
import com.braridex.point.utils.findById

@Composable
fun TaskDetailsMemberContent(screen: TaskDetailsScreen) {
    // Read from the repository every time this composable runs, since nothing is remembered.
    val availableAssignees = screen.organizationMembersRepository.getMembers()

    // Preselection looks up the task's assignedTo id in a second getMembers() list, each entry is
    // labelled by fullName, and the shown text stays the select_assignee string.
    SelectableDropDownRow(
        title = stringResource(R.string.assigned_to),
        placeHolder = stringResource(R.string.select_assignee),
        items = availableAssignees,
        selectedItem = findById(
            screen.task?.assignedTo?.id,
            screen.organizationMembersRepository.getMembers(),
        ),
        itemTitle = { it.fullName },
        onItemSelected = screen::updateTaskAssignee,
        leadingIcon = false,
        trailingIcon = true,
        overrideDisplayText = stringResource(R.string.select_assignee),
    )
}
