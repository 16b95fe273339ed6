/*
 * Lays out the task's date section: a clickable row showing the task date, with
 * TaskDetailsDialogAction as its click handler, and a time picker row. Both rows read
 * screen.task?.timeWindow?.date, and picker choices update the due date in a coroutine on the
 * given scope.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TimeSelectionRow
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.utils.formatDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TaskDetailsSectionContent(
    presenter: BottomSheetDialogPresenter,
    screen: TaskDetailsScreen,
    scope: CoroutineScope,
) {
    Column {
        // The pattern "EEE, MMM d" gives text like "Tue, Mar 5". not_set is shown whenever
        // formatDate returns null. The spinner follows dueDateLoading.
        DetailedRow(
            title = stringResource(R.string.date),
            subtitle = formatDate(screen.task?.timeWindow?.date, "EEE, MMM d")
                ?: stringResource(R.string.not_set),
            isClickable = true,
            isLoading = screen.dueDateLoading.value,
            onClick = TaskDetailsDialogAction(presenter, screen, scope),
        )
        Divider()
        // Titled due_date, but it shows the same timeWindow date as the row above.
        TimeSelectionRow(
            title = stringResource(R.string.due_date),
            time = screen.task?.timeWindow?.date,
        ) { date ->
            if (date != null) {
                // Launching on scope lets the callback return at once. A null pick starts no
                // update.
                scope.launch { updateDueDateFromPicker(screen, date) }
            }
        }
    }
}
