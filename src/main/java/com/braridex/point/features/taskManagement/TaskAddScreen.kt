/*
 * Provides a Compose screen for creating a task in one organization. All form input lives in
 * Compose mutable states held as fields, so the values persist across recompositions for as long
 * as this destination object lives. When the screen appears it loads task categories and
 * organization members. Tapping Done launches createTask, which builds a TaskCreateBody from those
 * states, posts it, records an analytics event and passes the new task id to onCreated. A request
 * failure is shown through errorDialog. The assignee row appears only while the selected home's
 * role grants task permission.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.Task
import com.braridex.point.datamodels.TaskCategory
import com.braridex.point.datamodels.TaskCreateBody
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.HomeSelectionScreen
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextValueRowWithDropDown
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.TimeSelectionRow
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.utils.formatDate
import com.braridex.point.utils.startOfDay

import java.util.Date

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * A navigation destination whose constructor supplies the stack used for pushing and popping
 * screens, the organization every request targets, and a callback that receives the id of the
 * created task.
 */
class TaskAddScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val onCreated: (String) -> Unit,
) : Destination {
    /**
     * Shared singletons are read once when the screen is constructed and are used by both Content
     * and createTask.
     */
    private val apiService = ApiManager.instance.minutApiService
    private val membersRepository = OrganizationMembersRepository.instance
    private val analytics = AnalyticsManager.instance

    /**
     * Stays empty if the fetch fails, so the category dropdown offers nothing and the Done button
     * cannot become enabled.
     */
    private val categories = mutableStateOf<List<TaskCategory>>(emptyList())
    private val selectedCategory = mutableStateOf<TaskCategory?>(null)

    /**
     * Kept as a TextFieldValue so the boxed field can track cursor and selection; only .text is
     * sent in the request.
     */
    private val titleState = mutableStateOf(TextFieldValue(""))
    private val descriptionState = mutableStateOf(TextFieldValue(""))

    /**
     * The state object itself is handed to HomeSelectionScreen, which writes the user's choice
     * back into it. Its userRole also decides hasTaskPermission.
     */
    private val selectedHome = mutableStateOf<Home?>(null)
    /**
     * Holds the day picked in the calendar sheet and the time from the time row in a single Date,
     * and either picker overwrites it.
     */
    private val dueDate = mutableStateOf<Date?>(null)
    private val assignee = mutableStateOf<OrganizationMember?>(null)
    /**
     * True only while createTask's request is running; it shows the loading state on the button
     * and disables it.
     */
    private val creating = mutableStateOf(false)
    private val errorDialog = mutableStateOf<ErrorDialog?>(null)

    /**
     * Because this is created as a plain field rather than remembered, the scroll position lasts
     * as long as this destination. It also drives the scrolled look of the Screen header.
     */
    private val scrollState = ScrollState(0)

    override @Composable fun Content() {
        val scope = rememberCoroutineScope()
        val presenter = LocalBottomSheetLocal.current

        // Fetches categories once on appear. Errors are only logged, so the screen stays usable
        // but has no categories.
        OnAppear {
            try {
                val cats = apiService.getTaskCategories(organizationId).taskCategories
                categories.value = cats
            } catch (err: Throwable) {
                Timber.e("Failed to fetch task categories: $err")
            }
        }

        // Requests members starting at offset 0 and discards the return value. The assignee
        // dropdown reads membersRepository.members instead.
        OnAppear {
            try {
                membersRepository.get(offset = 0)
            } catch (err: Throwable) {
                Timber.e("Failed to fetch members: $err")
            }
        }

        // Re-runs whenever permission flips. For example, if the user switches from an ADMIN home
        // to a home with any other role, the assignee is cleared. The hidden row then can't leave
        // a member selected, and createTask sends UNASSIGNED.
        OnChange(hasTaskPermission()) {
            if (!hasTaskPermission()) { assignee.value = null }
        }

        Screen(
            title = stringResource(R.string.taskAdd),
            analyticsScreenName = "Task Add",
            navigationIcon = {
                Icon(Icons.Default.Close, contentDescription = null)
            },
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.isScrolled().value,
            dialogs = {
                simpleAlertDialog(errorDialog)
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(vertical = 16.dp), 
                    verticalArrangement = Arrangement.spacedBy(16.dp), 
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    Card {
                        // Options are raw TaskCategory items, and the selection callback casts
                        // back to that type. The label comes from each category's label.
                        TextValueRowWithDropDown(title = stringResource(R.string.taskCategory),
                            options = categories.value,
                            selection = selectedCategory.value,
                            onSelectionChange = { item, _ -> selectedCategory.value = item as TaskCategory? },
                            optionFormatter = { (it as TaskCategory).label },
                            shouldProcess = false
                        )
                    }

                    Card {
                        val home = selectedHome.value
                        // Tapping the row pushes the home picker, and the new home shows here
                        // after recomposition because selectedHome is shared state.
                        DetailedRow(
                            title = stringResource(R.string.home),
                            trailingText = home?.homeName ?: stringResource(R.string.noneSelected),
                            onTap = {
                                navigationStack.push(HomeSelectionScreen(
                                    navigationStack = navigationStack,
                                    organizationId = organizationId,
                                    selectedHome = selectedHome))
                            }
                        )
                    }

                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The title is limited to two visible lines. A blank title, such as only
                        // spaces, keeps Done disabled.
                        BoxedTextField(
                            textState = titleState,
                            label = stringResource(R.string.title),
                            singleLine = false,
                            maxLines = 2,
                            minLines = 1,
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Sentences,
                                imeAction = ImeAction.Done
                            )
                        )

                        BoxedTextField(
                            textState = descriptionState,
                            label = stringResource(R.string.description),
                            singleLine = false,
                            maxLines = 8,
                            minLines = 1,
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Sentences
                            )
                        )
                    }

                    Card {
                        Column {
                            // The date picker opens in a bottom sheet rather than on the
                            // navigation stack. With no date set, the row shows the "anytime"
                            // string.
                            DetailedRow(
                                title = stringResource(R.string.due_date),
                                trailingText = dueDate.value?.let { formatDate(it, "EEE, MMM d") } ?: stringResource(R.string.anytime),
                                onTap = {
                                    presenter.showDestination(
                                        TaskCalendarSelectionScreen(
                                            navigationStack, organizationId,
                                            date = dueDate.value) { newDate ->
                                                dueDate.value = newDate
                                                // Dismisses only after storing the date, so the row
                                                // already shows the new value when the sheet closes.
                                                presenter.dismissBottomSheet()
                                            })
                                }
                            )

                            Divider()

                            // Reads and writes the same dueDate, so picking a time replaces the
                            // stored Date with the one the row returns.
                            TimeSelectionRow(
                                title = stringResource(R.string.time),
                                selectedTime = dueDate.value,
                                // Earliest selectable time is the start of today
                                minTime = startOfDay(Date()),
                                onTimeSelected = { dueDate.value = it },
                            )
                        }
                    }

                    if (hasTaskPermission()) {
                        Card {
                            // A leading null is added to the options so the user can go back to
                            // unassigned. The member list is read from the repository on each
                            // recomposition.
                            TextValueRowWithDropDown(title = stringResource(R.string.taskAssignee),
                                subtitle = stringResource(R.string.taskUnassigned),
                                options = listOf(null) + membersRepository.members,
                                selection = assignee.value,
                                onSelectionChange = { item, _ -> assignee.value = item as OrganizationMember? },
                                optionFormatter = { (it as OrganizationMember).name },
                                shouldProcess = false
                            )
                        }
                    }

                    // Enabled only when no request is running and category, home, non-blank title
                    // and due date are all set. Description and assignee are optional.
                    PrimaryButton(
                        title = stringResource(R.string.done),
                        loading = creating.value,
                        enabled = !creating.value
                                && selectedCategory.value != null
                                && selectedHome.value != null
                                && !titleState.value.text.isBlank()
                                && dueDate.value != null,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 24.dp)
                    ) {
                        // The coroutine runs in the composition-scoped scope from
                        // rememberCoroutineScope, so it is tied to this Content's lifetime.
                        scope.launch { createTask() }
                    }
                }
            }
        )
    }

    /**
     * Re-checks the required fields so it can be called without relying on the button state. It
     * also needs the category's value, which the button doesn't check, so a category with a null
     * value returns without any feedback.
     */
    private suspend fun createTask() {
        val cat = selectedCategory.value ?: return
        val type = cat.value ?: return
        val home = selectedHome.value ?: return
        val d = dueDate.value ?: return
        // Set only after the guards, so an early return never leaves the button stuck in its
        // loading state.
        creating.value = true
        try {
            val title = titleState.value.text
            val description = descriptionState.value.text
            val assignedItem = assignee.value
            // A chosen member becomes a MEMBER assignment with that memberId, and no choice
            // becomes UNASSIGNED with a null id.
            val assigned = if (assignedItem != null) {
                Task.AssignedTo(Task.AssignedTo.Type.MEMBER, assignedItem.memberId)
            } else {
                Task.AssignedTo(Task.AssignedTo.Type.UNASSIGNED, null)
            }
            val body = TaskCreateBody(type, home.id, title, description, Task.Status.TODO, assigned, Task.TimeWindow(d))
            val created = apiService.createTask(organizationId, body)

            // Reports the assignee's role in lowercase, so a role whose toString is ADMIN becomes
            // "admin". Unassigned tasks report "-".
            val role = assignee.value?.role?.toString()?.lowercase() ?: "-"
            analytics.trackEvent("Task Created", mapOf("task_type" to type, "user_role_assignee" to role))
            onCreated(created.id)
        } catch (e: Throwable) {
            // On failure onCreated is not called, and the form keeps its values so the user can
            // retry.
            errorDialog.value = ErrorDialog.FailedToCreate(e)
        }
        // Runs after both success and a caught failure, which re-enables the button.
        creating.value = false
    }

    /**
     * A null home or any role other than the three listed counts as no permission, which hides the
     * assignee row.
     */
    private fun hasTaskPermission(): Boolean = when (selectedHome.value?.userRole) {
        MemberRole.OWNER,
        MemberRole.ADMIN,
        MemberRole.MEMBER -> true
        else -> false
    }
}
