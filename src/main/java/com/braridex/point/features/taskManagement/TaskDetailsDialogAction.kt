/*
 * Turns task screen events into UI actions: an instance pairs a numeric kind with three untyped
 * references, and invoking it casts them to the types its kind needs before opening a text editor,
 * launching coroutine work, or showing a calendar sheet. Arguments of the wrong type for the kind
 * throw ClassCastException only when the action is invoked.
 */
package com.braridex.point.features.taskManagement

import android.content.Context
import androidx.compose.runtime.MutableState
import com.braridex.point.R
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.features.compose.FullscreenTextEditDialog
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.managers.DefaultDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Task screen action; kind 0 edits the description, 1 handles a filter menu choice, any other opens the calendar.
internal class TaskDetailsDialogAction(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
    private val source: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                payload as Context
                val context = payload
                // Prefilled with the current description, or empty when there is no task or no
                // description; edits come back through updateTaskDescription on the same screen.
                val dialog = FullscreenTextEditDialog(
                    context.getString(R.string.pb_task_details_description),
                    context.getString(R.string.pb_task_details_description),
                    null,
                    (source as TaskDetailsScreen).task?.description ?: "",
                    "",
                    EditTextType.Sentences,
                    source::updateTaskDescription,
                )
                (owner as FullscreenDialogPresenter).show(dialog, null)
            }
            1 -> {
                // The Boolean state is set to false at once, without waiting for the launched work
                // to finish.
                val dataStore = source as DefaultDataStore
                (owner as CoroutineScope).launch { TasksScreenFilterMenuAction(dataStore) }
                (payload as MutableState<Boolean>).value = false
            }
            else -> {
                val screen = source as TaskDetailsScreen
                // Null when there is no task or no time window, so the calendar opens with no
                // preset date.
                val dueDate = screen.task?.timeWindow?.dueDate
                val scope = payload as CoroutineScope
                val presenter = owner as BottomSheetDialogPresenter
                presenter.showDestination(
                    TaskCalendarSelectionScreen(
                        screen.navigationStack,
                        screen.organizationId,
                        dueDate,
                        TaskDateSelectedHandler(presenter, screen, scope),
                    )
                )
            }
        }
    }

    /**
     * Fixes kind 2 and places each argument in the slot the else branch casts it from.
     */
    constructor(
        presenter: BottomSheetDialogPresenter,
        screen: TaskDetailsScreen,
        scope: CoroutineScope,
    ) : this(kind = 2, owner = presenter, payload = scope, source = screen)
}
