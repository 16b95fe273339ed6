/*
 * Draws the underlined task description row; tapping it runs a TaskDetailsDialogAction built from
 * the dialog presenter, context and screen.
 */
package com.braridex.point.features.taskManagement

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter

internal class TaskDescriptionRow(
    private val screen: TaskDetailsScreen,
    private val presenter: FullscreenDialogPresenter,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        StyledTextRow(
            label = stringResource(R.string.edit_task_row_task_description),
            content = screen.task?.description ?: "",
            showUnderline = true,
            onFieldClick = TaskDetailsDialogAction(
                kind = 0,
                owner = presenter,
                payload = context,
                source = screen
            )
        )
    }
}
