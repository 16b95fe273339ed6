/*
 * Builds the scrolling body of the task details screen from the state held in taskScreen. It shows
 * the title with a status badge, five cards (the fifth only for some roles), a delete button and a
 * button that switches the status. Nothing is stored here: each call of invoke reads the current
 * values from taskScreen. Clicks either call taskScreen directly or launch a status update in the
 * supplied scope.
 */
package com.braridex.point.features.taskManagement

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Task
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.DestructiveButton
import com.braridex.point.features.compose.DoneBadge
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.SecondaryButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TodoBadge
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Called like a function to emit the content. context and fullscreenPresenter are passed only to
 * card 3, and bottomSheetPresenter and scope are passed to card 4.
 */
class TaskDetailsScreenContentLambda(
    val taskScreen: TaskDetailsScreen,
    val scope: CoroutineScope,
    val fullscreenPresenter: FullscreenDialogPresenter,
    val context: Context,
    val bottomSheetPresenter: BottomSheetDialogPresenter
) {
    @Composable
    operator fun invoke() {

        // The scroll position lives in taskScreen.scrollState, so it is kept outside this object.
        // Every child is separated by 16dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalScroll(taskScreen.scrollState)
                .padding(vertical = 16.dp)
        ) {
            Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically){
                // A null task shows an empty title. weight with fill = false lets a long title
                // shrink so the badge keeps its room, but a short title is not stretched.
                Text(taskScreen.task?.title ?: "", style = TextStyles.bodyLarge, modifier = Modifier.weight(1f, fill = false))
                when(taskScreen.task?.status){
                    Task.Status.TODO -> TodoBadge()
                    Task.Status.DONE -> DoneBadge()
                    else -> {}
                }
            }
            Card { TaskScreenContentCard1(taskScreen) }
            Card { TaskScreenContentCard2(taskScreen) }
            Card { TaskScreenContentCard3(taskScreen, fullscreenPresenter, context) }
            Card { TaskScreenContentCard4(bottomSheetPresenter, taskScreen, scope) }
            // The last card is only shown for these roles in the task's home
            if(taskScreen.homes.value[taskScreen.task?.homeId]?.userRole
                    .let{
                        // When the lookup finds no home, the role is null and matches none of the
                        // three, so card 5 stays hidden.
                        it == MemberRole.OWNER || it == MemberRole.ADMIN || it == MemberRole.MEMBER
                    }
            ) {
                Card { TaskScreenContentCard5(taskScreen) }
            }
            // With the column's 16dp spacing on each side, the gap above the delete button is 16 +
            // 24 + 16 = 56dp.
            Spacer(modifier = Modifier.size(24.dp))
            // The click only asks for confirmation and does not delete anything itself. The button
            // stays disabled and shows its loading state while deleteLoading is true.
            DestructiveButton(
                text = stringResource(R.string.delete_task),
                enabled = !taskScreen.deleteLoading.value,
                loading = taskScreen.deleteLoading.value,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = { taskScreen.showDeleteTaskConfirmation() })

            if (taskScreen.task?.status == Task.Status.DONE) {
                // Disabled while isStatusLoading is true, so a second tap cannot start another
                // update during a running one.
                SecondaryButton(
                    text = stringResource(R.string.reopen_task_button),
                    enabled = !taskScreen.isStatusLoading,
                    loading = taskScreen.isStatusLoading,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = {
                        scope.launch { taskScreen.updateTaskStatus(status = Task.Status.TODO) }
                    })
            }
            else {
                // Shares isStatusLoading with the reopen button, so either button is locked while
                // an update runs.
                PrimaryButton(
                    text = stringResource(R.string.end_task_button),
                    enabled = !taskScreen.isStatusLoading,
                    loading = taskScreen.isStatusLoading,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = {
                        scope.launch { taskScreen.updateTaskStatus(status = Task.Status.DONE) }
                    })
            }
        }
    }
}
