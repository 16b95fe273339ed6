/*
 * Routes three kinds of single-argument task screen callbacks through one class: the kind picks
 * which types the argument, target and host are cast to, so a mismatched construction fails with
 * ClassCastException only when the callback is called.
 */
package com.braridex.point.features.taskManagement

import android.net.Uri
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.utils.SimpleDialog
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

// Task screen callback; kind 0 handles a dialog result, 1 a URL change, any other a picked date.
class TaskScreenActionHandler(
    private val kind: Int,
    private val target: Any,
    private val host: Any,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                param as SimpleDialog
                val dialog = param
                // Any other dialog result is ignored.
                if (dialog is TaskDetailsScreenDialog.DeleteTaskConfirmation) {
                    val scope = target as CoroutineScope
                    val screen = host as TaskDetailsScreen
                    scope.launch { confirmTaskDeletion(screen) }
                }
            }
            1 -> {
                param as Uri
                val uri = param
                // Only an exact path match acts; any other URI is ignored.
                if (uri.path == "/task-management") {
                    val scope = target as CoroutineScope
                    val screen = host as TasksScreen
                    scope.launch { TasksScreenBetaSignupContent(screen) }
                }
            }
            else -> {
                // Stores the date in the add screen's due date state before dismissing the sheet.
                param as Date
                val date = param
                Timber.a("Selected date $date")
                (target as TaskAddScreen).dueDate.value = date
                (host as BottomSheetDialogPresenter).dismiss()
            }
        }
    }
}
