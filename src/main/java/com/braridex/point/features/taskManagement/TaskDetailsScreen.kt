/*
 * Shows and edits one task that lives in a paged task list shared with the caller through a
 * MutableState. The task getter finds the task by id in that list on every read, so the content
 * redraws from it and goes blank once the task is removed. Each row in the content launches a
 * suspend method that sends a TaskUpdateBody with one field set, writes the returned task back
 * into the shared list and may track an analytics event. Failures in the launched methods, other
 * than cancellation, go to errorDialog, which the screen's dialog slot shows; statusLoading and
 * deleteLoading feed back into the status row and the delete button.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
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
import com.braridex.point.features.compose.DestructiveButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.Style
import com.braridex.point.features.compose.TextValueRowWithDropDown
import com.braridex.point.features.compose.TimeSelectionRow
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.PagedList

import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * A navigation destination for one task. It edits the caller's tasks list in place instead of
 * returning a result, so the list the caller shows reflects each edit after it succeeds.
 */
internal class TaskDetailsScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val taskId: String,
    val tasks: MutableState<PagedList<Task>>,
) : Destination {

    private val apiService = ApiManager.instance.minutApiService

    private val homes = Homes.instance

    private val organizationMembersRepository = OrganizationMembersRepository.instance

    private val analytics = AnalyticsManager.instance

    /**
     * Filled once by OnAppear; the assignee dropdown and the lookup from a picked name back to a
     * member both read it.
     */
    private val members = mutableStateOf<List<OrganizationMember>>(listOf())
    private val pendingDialog = mutableStateOf<TaskDetailsScreenDialog?>(null)
    private val categories = mutableStateOf<List<TaskCategory>>(listOf())
    private val dueDateLoading = mutableStateOf(false)
    private val statusLoading = mutableStateOf(false)
    private val deleteLoading = mutableStateOf(false)
    private val errorDialog = mutableStateOf<ErrorDialog?>(null)
    /**
     * Created with the screen object rather than in composition, so the scroll position is kept
     * across recompositions; it also drives the scrolled state of the title bar.
     */
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // Every edit and the delete are launched in this scope, so they are tied to the lifetime
        // of this composable.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        val localDialogPresenter = LocalBottomSheetLocal.current
        val localFullscreenDialogPresenter = fullscreenDialogLocal.current
        // Only the page at offset 0 is loaded, so members beyond that page cannot be picked as
        // assignees.
        OnAppear { members.value = organizationMembersRepository.get(offset = 0).members }
        // The homes page is appended to the shared pagedHomes rather than kept locally, and the
        // home rows below read from that.
        OnAppear { homes.appendHomesPage(homes.pagedHomes, apiService.getHomes(organizationId)) }
        // Until this returns, categories is empty, so the category header and dropdown fall back
        // to the raw category value.
        OnAppear { categories.value = apiService.getTaskCategories(organizationId).taskCategories }

        OnAppear {
            analytics.trackScreen("Task Details")
        }
        Screen(
            title = stringResource(R.string.task_details),
            analyticsScreenName = "Task Details",
            isScrolled = scrollState.scrollStateToState().value,
            navigationIcon = {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            },
            onNavigationClick = { navigationStack.pop() },
            dialogs = {
                SimpleAlertDialog(errorDialog)
            },
            content = { Column(Modifier.verticalScroll(scrollState)) {
                // Nothing is drawn while the task is not in the list, for example after a delete
                // or when the id is not in the loaded pages.
                task?.let { task ->
                    TaskHeader(
                        title = categories.value.find { it.value == task.category }?.label ?: task.category.toString(),
                        subheading = task.description,
                        isDialog = false,
                    )

                    // Task Status Row
                    TextValueRowWithDropDown(
                        title = stringResource(R.string.task_status_title),
                        lstItems = listOf(
                            stringResource(R.string.task_status_todo_title),
                            stringResource(R.string.task_status_in_progress_title),
                            stringResource(R.string.task_status_done),
                        ),
                        selection = task.status?.let { TaskStatusLabel(context)(it) },
                        shouldProcess = statusLoading.value,
                        onSelectionChange = { newOption ->
                            if (this@TaskDetailsScreen.task?.status != Task.Status.entries.find { TaskStatusLabel(context)(it) == newOption }
                            ) {
                                // The label is turned back into a Status by matching each entry's
                                // label. A request is sent only when that status differs from the
                                // current one, so picking the current status does nothing.
                                coroutineScope.launch {
                                    updateTaskStatus(
                                        Task.Status.entries.find { TaskStatusLabel(context)(it) == newOption }
                                    )
                                }
                            }
                        },
                    )

                    // Task Assignee Row
                    val selectedAssignee = (if (task.assignedTo.assigneeType == Task.AssignedTo.Type.UNASSIGNED) stringResource(
                        R.string.unassigned
                    ) else shortName(task.assignedTo.assigneeName))
                    // A member with a one-word name is shown as that name followed by a single
                    // space, with no initial.
                    TextValueRowWithDropDown(
                        title = stringResource(R.string.assigned_to_title),
                        lstItems = listOf(stringResource(R.string.unassigned)) + members.value.map { shortName(it.name) },
                        selection = selectedAssignee,
                        shouldProcess = false,
                        onSelectionChange = { selectedName ->
                            val selectedIndex =
                                listOf(context.getString(R.string.unassigned)) + members.value.map {
                                    // Rebuilt with the same shortName mapping as the dropdown
                                    // items, so the picked string can be placed by index.
                                    shortName(it.name)
                                }

                            if (selectedIndex.indexOf(selectedName) != selectedIndex.indexOf(selectedAssignee)) {
                                // The unassigned label maps to null, which updateTaskAssignee
                                // sends as an UNASSIGNED assignee. Any other name resolves to the
                                // first member whose short name matches.
                                val newAssignedMember =
                                    if (selectedName == context.getString(
                                            R.string.unassigned
                                        )
                                    ) null
                                    else members.value.find { member ->
                                        selectedName == shortName(member.name)
                                    }
                                // The row's shouldProcess is always false, so no progress is shown
                                // while this request runs.
                                coroutineScope.launch {
                                    updateTaskAssignee(newAssignedMember)
                                }
                            }
                        },
                    )

                    // Task Due Date
                    TimeSelectionRow(
                        title = stringResource(R.string.completion_deadline_title),
                        selectedTime = if (task.timeWindow != null) task.timeWindow.date else Date(),
                        onTimeSelected = { selectedDate ->
                            coroutineScope.launch {
                                // The row shows the current date when the task has no time window,
                                // so confirming that shown value still sends a request.
                                updateTaskDueDate(selectedDate)
                            }
                        },
                    )

                    // Task Category Selection
                    TextValueRowWithDropDown(
                        title = stringResource(R.string.category_heading),
                        lstItems = categories.value.map { it.label },
                        selection = categories.value.find { it.value == task.category }?.label ?: task.category,
                        shouldProcess = false,
                        onSelectionChange = { selectedCategory ->
                            coroutineScope.launch {
                                // A label that matches no loaded category gives null, and
                                // updateTaskCategory returns at once without a request.
                                updateTaskCategory(
                                    categories.value.find { category -> category.label == selectedCategory }
                                )
                            }
                        },
                    )

                    // A task without a home gets an extra first item, the home-unassigned label.
                    // Picking it matches no home, so return@launch ends the coroutine and no
                    // request is sent.
                    when (task.homeId) {
                        null -> {
                            // Here the selection is always the unassigned label, because the task
                            // has no homeId to look up.
                            TextValueRowWithDropDown(
                                title = context.getString(R.string.home),
                                lstItems = listOf(context.getString(R.string.home_unassigned)) + homes.pagedHomes.value.list.map { it.homeName },
                                selection = context.getString(R.string.home_unassigned),
                                shouldProcess = false,
                                onSelectionChange = { homeName ->
                                    coroutineScope.launch {
                                        // Homes are matched by name, so with duplicate names the
                                        // first home in the loaded page is sent.
                                        updateTaskHome(homes.pagedHomes.value.list.find { home -> home.homeName == homeName }
                                            ?: return@launch)
                                    }
                                },
                            )
                        }

                        else -> TextValueRowWithDropDown(
                            title = context.getString(R.string.home),
                            lstItems = homes.pagedHomes.value.list.map { it.homeName },
                            selection = homes.pagedHomes.value.list.find { home -> home.id == task.homeId }?.homeName
                                ?: "",
                            shouldProcess = false,
                            onSelectionChange = { homeName ->
                                coroutineScope.launch {
                                    // If the task's homeId is not among the loaded homes, the
                                    // selection above is an empty string and no item appears
                                    // selected.
                                    updateTaskHome(homes.pagedHomes.value.list.find { home -> home.homeName == homeName }
                                        ?: return@launch)
                                }
                            },
                        )
                    }

                    // The button is disabled while `deleteLoading` is set, only for the duration of
                    // `deleteTask`.
                    DestructiveButton(
                        title = stringResource(R.string.delete_task),
                        enabled = !deleteLoading.value,
                    ) {
                        // Each tap launches its own request; deleteTask ignores a second one while
                        // the first is still loading.
                        coroutineScope.launch { deleteTask() }
                    }

                    Spacer(Modifier.height(Style.screenPadding.dp))
                }
            } },
        )
    }

    /**
     * Deletes the task on the server, drops it from the shared list, tracks the deletion and pops
     * the screen, in that order.
     */
    suspend fun deleteTask() {
        if (deleteLoading.value) return
        deleteLoading.value = true
        try {
            // Read before the delete, because once the list is filtered the task getter returns
            // null and the category can no longer be found.
            val category = task?.category
            // If this throws, the list is left as it was and the screen stays open with the error
            // dialog.
            apiService.deleteTask(organizationId = organizationId, taskId = this.taskId)
            // Only the deleted item leaves the cached list. The task getter then returns null, so
            // the content goes blank before the screen is popped.
            tasks.value = tasks.value.copy(list = tasks.value.list.filter { it.id != taskId })
            // Sends the category captured before removal; it is null if the task was already
            // missing from the list.
            analytics.trackEvent("Task Deleted", mapOf("task_type" to category))
            // The pop happens only after a successful delete; every failure path keeps the screen.
            navigationStack.pop()
        }
        catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        }
        catch (e: Exception) {
            Timber.e("Failed to delete task: $e")
            // The dialog is shown through SimpleAlertDialog in the screen's dialogs slot.
            errorDialog.value = ErrorDialog.FailedToDelete(e)
        }
        finally {
            // Runs on success, failure and cancellation, so the delete button is enabled again in
            // every case.
            deleteLoading.value = false
        }
    }

    val task: Task?
        get() {
            // This is computed on every access rather than stored, so reading it during
            // composition tracks tasks.value, and each write to the list redraws the content.
            return tasks.value.list.find { it.id == taskId }
        }

    /**
     * Sends the new assignee, stores the returned task, then picks the analytics event by
     * comparing the old assignee with the new one.
     */
    suspend fun updateTaskAssignee(assignee: OrganizationMember?) {
        try {
            // A member is sent by memberId with type MEMBER; a null argument becomes UNASSIGNED
            // with no id.
            val newAssignee = if (assignee != null) Task.AssignedTo(Task.AssignedTo.Type.MEMBER, assignee.memberId)
            else Task.AssignedTo(Task.AssignedTo.Type.UNASSIGNED, null)
            val updatedTask = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                body = TaskUpdateBody(
                    assignedTo = newAssignee,
                )
            )
            // Read before tasks.value is replaced, so it still holds the assignee from before this
            // change, which the event choice below needs.
            val originalTask = task
            tasks.value = tasks.value.update(updatedTask)
            val originalAssigneeType = originalTask?.assignedTo?.assigneeType
            // The role in lower case, or "-" when unassigning or when the member has no role.
            val userRole = assignee?.role?.toString()?.lowercase() ?: "-"
            val originalAssigneeName = originalTask?.assignedTo?.assigneeName
            // Unassigned to member sends Assigned. A named assignee to a member sends Reassigned.
            // Any change to null sends Unassigned. A previous assignee with no name and no
            // UNASSIGNED type, given a member, sends no event.
            if (originalAssigneeType == Task.AssignedTo.Type.UNASSIGNED && assignee != null) {
                analytics.trackEvent("Task Assigned", mapOf("task_type" to originalTask?.category, "user_role_assignee" to userRole))
            } else if (originalAssigneeName != null && assignee != null) {
                analytics.trackEvent("Task Reassigned", mapOf("task_type" to originalTask?.category, "user_role_assignee" to userRole))
            } else if (assignee == null) {
                analytics.trackEvent("Task Unassigned", mapOf("task_type" to originalTask?.category))
            }
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.e("Failed to update task assignee: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        }
    }

    /**
     * Returns before any request when no category was matched.
     */
    suspend fun updateTaskCategory(category: TaskCategory?) {
        if (category == null) return
        try {
            // Only the category field is set in the body; the other fields are left to their
            // TaskUpdateBody defaults.
            val taskFromApi = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                body = TaskUpdateBody(
                    category = category.value,
                )
            )
            // The task the server returns, not the request body, is what goes into the shared
            // list.
            tasks.value = tasks.value.update(taskFromApi)
            // This event sends the new category value as the task type; the other events send the
            // task's category.
            analytics.trackEvent("Task Edited", mapOf("task_type" to category.value))
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.e("Failed to update task category: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        }
    }

    /**
     * Exceptions from this request reach the caller directly; nothing here catches them or raises
     * the error dialog.
     */
    suspend fun updateTaskDescription(description: String) {
        val taskFromApi = apiService.updateTask(
            organizationId = organizationId,
            taskId = taskId,
            body = TaskUpdateBody(
                description = description,
            )
        )
        // As with the other edits, the shared list takes the server's copy of the task.
        tasks.value = tasks.value.update(taskFromApi)
        analytics.trackEvent("Task Edited", mapOf("task_type" to taskFromApi.category))
    }

    suspend fun updateTaskDueDate(date: Date) {
        // Set before the request and cleared in finally, so it is true only while the update runs.
        dueDateLoading.value = true
        try {
            val taskFromApi = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                body = TaskUpdateBody(
                    timeWindow = Task.TimeWindow(date),
                )
            )
            tasks.value = tasks.value.update(taskFromApi)
            analytics.trackEvent("Task Edited", mapOf("task_type" to taskFromApi.category))
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.e("Failed to update task due date: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        } finally {
            dueDateLoading.value = false
        }
    }

    /**
     * A failure raises the error dialog, as the other updates do. No loading flag is set while the
     * request runs.
     */
    suspend fun updateTaskHome(home: Home) {
        try {
        // Sends only the home id. The home itself is resolved by name in the content before this
        // is called.
        val taskFromApi = apiService.updateTask(
            organizationId = organizationId,
            taskId = taskId,
            body = TaskUpdateBody(
                homeId = home.id,
            )
        )
        tasks.value = tasks.value.update(taskFromApi)
        analytics.trackEvent("Task Edited", mapOf("task_type" to taskFromApi.category))
        } catch (ce: CancellationException) {
        } catch (e: Exception) {
            Timber.e("Failed to update task home: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        }
    }

    /**
     * A null status is passed through to the body as is.
     */
    suspend fun updateTaskStatus(status: Task.Status?) {
        // This flag is the status row's shouldProcess, so the row shows as processing until
        // finally clears it.
        statusLoading.value = true

        try {
            val taskFromApi = apiService.updateTask(
                organizationId = organizationId,
                taskId = taskId,
                body = TaskUpdateBody(
                    status = status,
                )
            )
            tasks.value = tasks.value.update(taskFromApi)
            // Only a change to DONE is tracked; moves to other statuses send no event.
            if (status == Task.Status.DONE) {
                analytics.trackEvent("Task Completed", mapOf("task_type" to taskFromApi.category))
            }
        } catch (ce: CancellationException) {
            // N.B. The request is cancelled when the view leaves the composition, so we don't report
            // a failure if the request throws an error in this case.
        } catch (e: Exception) {
            Timber.e("Failed to update task status: $e")
            errorDialog.value = ErrorDialog.FailedToUpdate(e)
        } finally {
            // Cleared even on cancellation, so the status row never stays in its processing state.
            statusLoading.value = false
        }
    }

    /** "First L." for a member's full name; a one-word name stays as it is, followed by a space. */
    private fun shortName(name: String?): String {
        // Splits on single spaces and uses the first two parts. For example, "Jane Doe Smith"
        // gives "Jane D.", a null name gives a single space, and "Jane  Doe" with two spaces gives
        // "Jane " because the second part is empty.
        val parts = (name ?: "").split(' ')
        return "${parts[0]} ${parts.getOrNull(1)?.firstOrNull()?.let { "$it." } ?: ""}"
    }
}
