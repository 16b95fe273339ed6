/*
 * Shows the screen's errorDialog message in a simple alert dialog, whose completion is handled by
 * TaskScreenActionHandler running in the given coroutine scope.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.simpleAlertDialog
import kotlinx.coroutines.CoroutineScope

internal class TaskDetailsErrorDialog(
    private val screen: TaskDetailsScreen,
    private val scope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        simpleAlertDialog(
            message = screen.errorDialog,
            onActionComplete = TaskScreenActionHandler(
                scope = scope,
                screen = screen
            )
        )
    }
}
