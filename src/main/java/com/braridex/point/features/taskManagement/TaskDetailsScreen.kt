package com.braridex.point.features.taskManagement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.Task
import com.braridex.point.datamodels.TaskCategory
import com.braridex.point.datamodels.TaskUpdateBody
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.PrimaryButtonStyle
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.Style
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalDialogPresenter
import com.braridex.point.features.compose.navigation.LocalFullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.PagedList
import com.braridex.point.utils.itemWithId
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.concurrent.CancellationException

internal class TaskDetailsScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val taskId: String,
    val tasks: MutableState<PagedList<Task>>,
) : Destination {

    /**
     * The shared API service is used for every request this screen makes.
     */
    private val apiService = ApiManager.instance.minutApiService

    private val homes = Homes.instance

    private val organizationMembersRepository = OrganizationMembersRepository

    private val analytics = AnalyticsManager.instance

    /**
     * These states are owned by the destination instance, not remembered in composition. They keep
     * their values across recompositions of `Content`.
     */
    private val members = mutableStateOf<List<OrganizationMember>>(listOf())
    private val pendingDialog = mutableStateOf<TaskDetailsDialog?>(null)
    private val dueDateLoading = mutableStateOf(false)
    private val statusLoading = mutableStateOf(false)
    private val deleteLoading = mutableStateOf(false)
    private val errorDialog = mutableStateOf<ErrorDialog?>(null)
    /**
     * The scroll state lives on the destination rather than in composition, so the scroll position
     * survives recomposition for as long as this screen object exists.
     */
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        val localDialogPresenter = LocalDialogPresenter.current
        val localFullscreenDialogPresenter = LocalFullscreenDialogPresenter.current
        // Members are loaded once when the screen appears. Until the callback fires, the assignee
        // options contain only the unassigned entry.
        OnAppear { organizationMembersRepository.fetch(organizationId) { members.value = it } }
        // The homes list populates the home row. Until it loads, a task with a home shows an empty
        // selection.
        OnAppear { homes.fetch(organizationId) }

        OnAppear {
            analytics.trackScreen("Task Details")
        }
        Screen(
            title = stringResource(R.string.task_details),
            screenName = "Task Details",
            scrollOffset = scrollState.scrollStateToState().value,
            navigationIcon = {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            },
            onNavigationIconClick = { navigationStack.pop() },
            dialogs = {
                errorDialog.value?.let { dialog ->
                    dialog.Show(onDismiss = { errorDialog.value = null })
                }
            },
            scrollContent = {
                task?.let { task ->
                    TaskHeader(
                        title = task.category.toString(),
                        subheading = task.description,
                        isDialog = false,
                    )

                    // Task Status Row
                    OptionSelectionRow(
                        iconRes = R.drawable.ic_list_check_small,
                        title = stringResource(R.string.task_status_title),
                        options = listOf(
                            stringResource(R.string.task_status_todo_title),
                            stringResource(R.string.task_status_in_progress_title),
                            stringResource(R.string.task_status_done),
                        ),
                        selectedOption = TaskStatusHandler.displayValueForTaskStatus(
                            context,
                            taskStatus = task.status
                        ),
                        isLoading = statusLoading.value,
                        onOptionSelected = { newOption ->
                            if (this@TaskDetailsScreen.task?.status != TaskStatusHandler.taskStatusForDisplayValue(
                                    context,
                                    newOption
                                )
                            ) {
                                // A request is sent only when the chosen status differs from the
                                // current one. Reselecting the same option does nothing.
                                coroutineScope.launch {
                                    updateTaskStatus(
                                        TaskStatusHandler.taskStatusForDisplayValue(
                                            context,
                                            newOption
                                        )
                                    )
                                }
                            }
                        },
                        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp),
                    )

                    // Task Assignee Row
                    val selectedAssignee = (if (task.assignedTo.assigneeType == Task.AssignedTo.Type.UNASSIGNED) stringResource(
                        R.string.unassigned
                    ) else "${task.assignedTo.assigneeName.split(' ')[0]} ${task.assignedTo.assigneeName.split(' ')[1][0]}.")
                    // A member with an empty last name is shown as the first name followed by a
                    // single space, with no initial.
                    OptionSelectionRow(
                        iconRes = R.drawable.ic_person_small,
                        title = stringResource(R.string.assigned_to_title),
                        options = listOf(stringResource(R.string.unassigned)) + members.value.map { "${it.user.firstName} ${if (it.user.lastName.isNotEmpty()) "${it.user.lastName[0]}." else ""}" },
                        selectedOption = selectedAssignee,
                        onOptionSelected = { selectedName ->
                            val selectedIndex =
                                listOf(context.getString(R.string.unassigned)) + members.value.map {
                                    "${it.user.firstName} ${if (it.user.lastName.isNotEmpty()) "${it.user.lastName[0]}." else ""}"
                                }

                            if (selectedIndex.indexOf(selectedName) != selectedIndex.indexOf(selectedAssignee)) {
                                // The member is found by rebuilding the same "First L." label used
                                // for the options, and `find` returns the first match. Two members
                                // with the same first name and last initial resolve to the same
                                // member. Picking the unassigned label gives null, which clears
                                // the assignee.
                                val newAssignedMember =
                                    if (selectedName == context.getString(
                                            R.string.unassigned
                                        )
                                    ) null
                                    else members.value.find { member ->
                                        selectedName == "${member.user.firstName} ${if (member.user.lastName.isNotEmpty()) "${member.user.lastName[0]}." else ""}"
                                    }
                                coroutineScope.launch {
                                    updateTaskAssignee(newAssignedMember)
                                }
                            }
                        },
                        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp),
                    )

                    // Task Due Date
                    DateSelectionRow(
                        iconRes = R.drawable.ic_calendar_small,
                        title = stringResource(R.string.completion_deadline_title),
                        selectedDate = if (task.timeWindow != null) task.timeWindow.endDate else Date(),
                        isLoading = dueDateLoading.value,
                        onDateSelected = { selectedDate ->
                            coroutineScope.launch {
                                // No equality check is made here. Picking the same date still
                                // sends an update. If the task has no time window, today's date is
                                // offered as the starting value.
                                updateTaskDueDate(selectedDate)
                            }
                        },
                        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp),
                    )

                    // Task Category Selection
                    OptionSelectionRow(
                        iconRes = R.drawable.ic_tag_small,
                        title = stringResource(R.string.category_heading),
                        options = TaskCategory.entries.map { it.toString() },
                        selectedOption = task.category.toString(),
                        onOptionSelected = { selectedCategory ->
                            coroutineScope.launch {
                                // The category is looked up by its display string. A string that
                                // matches no entry gives null, which `updateTaskCategory` ignores.
                                updateTaskCategory(
                                    TaskCategory.entries.find { category -> category.toString() == selectedCategory }
                                )
                            }
                        },
                        modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp),
                    )

                    // With no home set, the options are prefixed with the "unassigned" label and
                    // it is shown as selected. With a home set, there is no unassigned choice, and
                    // the selection is the empty string if that home is not among the loaded
                    // homes.
                    when (task.homeKey) {
                        null -> {
                            OptionSelectionRow(
                                iconRes = R.drawable.ic_household_small,
                                title = context.getString(R.string.home),
                                options = listOf(context.getString(R.string.home_unassigned)) + homes.value.map { it.name },
                                selectedOption = homes.value.find { home -> home.homeId == task.homeKey }?.name
                                    ?: context.getString(R.string.home_unassigned),
                                onOptionSelected = { homeName ->
                                    coroutineScope.launch {
                                        // Picking the "unassigned" label matches no home, so the
                                        // launch returns without a request. A task's home can
                                        // therefore be set here but never cleared.
                                        updateTaskHome(homes.value.find { home -> home.name == homeName }
                                            ?: return@launch)
                                    }
                                },
                                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp),
                            )
                        }

                        else -> OptionSelectionRow(
                            iconRes = R.drawable.ic_household_small,
                            title = context.getString(R.string.home),
                            options = homes.value.map { it.name },
                            selectedOption = homes.value.find { home -> home.homeId == task.homeKey }?.name
                                ?: "",
                            onOptionSelected = { homeName ->
                                coroutineScope.launch {
                                    // Homes are matched by display name, so the first home with
                                    // that name is used. An unknown name sends no update.
                                    updateTaskHome(homes.value.find { home -> home.name == homeName }
                                        ?: return@launch)
                                }
                            },
                            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 20.dp),
                        )
                    }

                    // The spinner reflects `deleteLoading`, which is set only for the duration of
                    // `deleteTask`.
                    PrimaryButton(
                        text = stringResource(R.string.delete_task),
                        style = PrimaryButtonStyle.Destructive,
                        isLoading = deleteLoading.value,
                    ) {
                        // Each tap launches its own request. Nothing here stops a second delete
                        // while the first is still loading.
                        coroutineScope.launch { deleteTask() }
                    }

                    // Bottom padding keeps the delete button clear of the screen edge when
                    // scrolled to the end.
                    Spacer(Modifier.height(Style.screenPadding.dp))
                }
            },
        )
    }

    suspend fun deleteTask() {
        // The flag is cleared in `finally`, so it is reset on success, on failure and on
        // cancellation alike.
        deleteLoading.value = true
        try {
            apiService.deleteTask(organizationId = organizationId, taskId = this.taskId)
            // The whole cached list is replaced by an empty page, not just the deleted item. The
            // task getter then returns null, so the content goes blank before the screen is
            // popped.
            tasks.value = PagedList.empty()
            analytics.trackEvent("Task Deleted", mapOf("task_type" to android.R.attr.category))
            navigationStack.pop()
        }
        catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        }
        catch (e: Exception) {
            // The failure is logged, and an error dialog is then raised through `errorDialog`,
            // which the screen's dialogs slot shows until it is dismissed.
            Timber.b("Failed to delete task: $e")
            errorDialog.value = ErrorDialog.FailedToDelete(e)
        }
        finally {
            deleteLoading.value = false
        }
    }

    /**
     * Recomputed on every read from the current page, so it reflects the latest `tasks.value`. It
     * is null when `taskId` is not in the loaded items, and then the scroll content renders
     * nothing.
     */
    private val task: Task?
        get() {
            return itemWithId(taskId, tasks.value.items)
        }

    suspend fun updateTaskAssignee(assignee: OrganizationMember?) {
        try {
            val newAssignee = if (assignee != null) Task.AssignedTo(Task.AssignedTo.Type.MEMBER, assignee.memberKey)
            else Task.AssignedTo(Task.AssignedTo.Type.UNASSIGNED, null)
            val updatedTask = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                updates = TaskUpdateBody(
                    assignedTo = newAssignee,
                )
            )
            // This must be read before `tasks.value` is replaced on the next line. Afterwards
            // `task` would return the updated task, and the analytics below could no longer tell
            // an assignment from a reassignment.
            val originalTask = task
            // The server's copy of the task is stored back into the list. The rows then render
            // what the API returned rather than what was picked.
            tasks.value = tasks.value.newWith(updatedTask)
            val originalAssigneeType = originalTask?.assignedTo?.assigneeType
            // A missing assignee or role is reported as "-" so the event property is never null.
            val userRole = assignee?.role?.toString()?.lowercase() ?: "-"
            val originalAssigneeName = originalTask?.assignedTo?.assigneeName
            // The order of these branches matters. Going from unassigned to a member counts as
            // "Assigned". A member replacing a task that already has an assignee name counts as
            // "Reassigned". Clearing the assignee counts as "Unassigned". An unassigned task that
            // stays unassigned still reports "Unassigned".
            if (originalAssigneeType == Task.AssignedTo.Type.UNASSIGNED && assignee != null) {
                analytics.trackEvent("Task Assigned", mapOf("task_type" to android.R.attr.category, "user_role_assignee" to userRole))
            } else if (originalAssigneeName != null && assignee != null) {
                analytics.trackEvent("Task Reassigned", mapOf("task_type" to android.R.attr.category, "user_role_assignee" to userRole))
            } else if (assignee == null) {
                analytics.trackEvent("Task Unassigned", mapOf("task_type" to android.R.attr.category))
            }
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.b("Failed to update task assignee: $e")
            // The dialog is cleared again by its dismiss callback in `Content`.
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        }
    }

    suspend fun updateTaskCategory(category: TaskCategory?) {
        // A null category is dropped before any request, so no loading state or error is shown.
        if (category == null) return
        try {
            val taskFromApi = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                updates = TaskUpdateBody(
                    category = category.rawValue,
                )
            )
            tasks.value = tasks.value.newWith(taskFromApi)
            // This event sends the category value itself as the task type. The other events send a
            // fixed value.
            analytics.trackEvent("Task Edited", mapOf("task_type" to category))
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.b("Failed to update task category: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        }
    }

    /**
     * Unlike the other updates, failures are not caught here. They propagate to the calling
     * coroutine, and no error dialog is set.
     */
    suspend fun updateTaskDescription(description: String) {
        val taskFromApi = apiService.updateTask(
            organizationId = organizationId,
            taskId = taskId,
            updates = TaskUpdateBody(
                description = description,
            )
        )
        tasks.value = tasks.value.newWith(taskFromApi)
        analytics.trackEvent("Task Edited", mapOf("task_type" to android.R.attr.category))
    }

    suspend fun updateTaskDueDate(date: Date) {
        // The due date row shows its own spinner for the whole request. The flag is reset in
        // `finally`, even if the request is cancelled.
        dueDateLoading.value = true
        try {
            val taskFromApi = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                updates = TaskUpdateBody(
                    timeWindow = Task.TimeWindow(date),
                )
            )
            tasks.value = tasks.value.newWith(taskFromApi)
            analytics.trackEvent("Task Edited", mapOf("task_type" to android.R.attr.category))
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.b("Failed to update task due date: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        } finally {
            dueDateLoading.value = false
        }
    }

    /**
     * As with the description update, exceptions reach the launching coroutine uncaught. No
     * loading flag is set while the request runs.
     */
    suspend fun updateTaskHome(home: Home) {
        val taskFromApi = apiService.updateTask(
            organizationId = organizationId,
            taskId = taskId,
            updates = TaskUpdateBody(
                homeKey = home.homeId,
            )
        )
        tasks.value = tasks.value.newWith(taskFromApi)
        analytics.trackEvent("Task Edited", mapOf("task_type" to android.R.attr.category))
    }

    suspend fun updateTaskStatus(status: Task.Status?) {
        // This drives only the status row's spinner. The other rows stay interactive during the
        // request.
        statusLoading.value = true

        try {
            val taskFromApi = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                updates = TaskUpdateBody(
                    status = status,
                )
            )
            tasks.value = tasks.value.newWith(taskFromApi)
            // Only a change to DONE is reported. Moving to any other status updates the list
            // silently.
            if (status == Task.Status.DONE) {
                analytics.trackEvent("Task Completed", mapOf("task_type" to android.R.attr.category))
            }
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.b("Failed to update task status: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        } finally {
            // This is reset in `finally`, so a failed or cancelled request never leaves the status
            // row stuck loading.
            statusLoading.value = false
        }
    }

}
