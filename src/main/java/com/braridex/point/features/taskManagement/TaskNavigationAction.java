/*
 * Callbacks whose two Object fields change meaning by variant. Variant 0 reads launch as a
 * ContextScope and payload as a TaskAddScreen, then hands a Function2 built from that screen to
 * BuildersKt.c. Variant 1 reads launch as a BottomSheetDialogPresenter and payload as a
 * TaskAddScreen, then shows a TaskCalendarSelectionScreen in the sheet. Any other value reads
 * launch as a TasksScreen and payload as a Task, then pushes that task's TaskDetailsScreen onto
 * the tasks screen's stack.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.datamodels.Task;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.NavigationStack;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class TaskNavigationAction implements Function0 {
    public final int variant;
    /**
     * The types of launch and payload depend on the variant; a value of the wrong type throws
     * ClassCastException on invoke.
     */
    public final Object launch;
    public final Object payload;

    /**
     * Parameter order is variant, launch, payload; the other actions in this package take the
     * variant last.
     */
    public TaskNavigationAction(int i, Object launch, Object payload) {
        this.variant = i;
        this.launch = launch;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {

        switch (this.variant) {
            case 0:
                Unit unit = Unit.INSTANCE;

                TaskAddScreen taskAddScreen = (TaskAddScreen) payload;

                Function2 createTask = new TaskAddScreen$Content$6$1$6$1$1(taskAddScreen, null);

                ContextScope coroutineScope = (ContextScope) launch;
                BuildersKt.c(coroutineScope, null, null, createTask, 3);
                return unit;

            case 1:
                Unit result = Unit.INSTANCE;

                TaskAddScreen taskAddScreen1 = (TaskAddScreen) payload;
                // The current due date is read when the callback runs and may be null. It is
                // passed to the calendar screen's constructor as is.
                Date currentDate = (Date) taskAddScreen1.dueDate.getValue();

                BottomSheetDialogPresenter dialogNavigation = (BottomSheetDialogPresenter) launch;
                // Variant 2 of TaskScreenActionHandler, given both the add screen and the sheet
                // presenter, becomes the calendar's date callback.
                Function1 onDateSelected = new TaskScreenActionHandler(2, taskAddScreen1, dialogNavigation);

                String organizationId = taskAddScreen1.organizationId;
                NavigationStack stack = taskAddScreen1.navigationStack;
                TaskCalendarSelectionScreen calendarScreen = new TaskCalendarSelectionScreen(stack, organizationId, currentDate, onDateSelected);
                // The calendar is shown in the bottom sheet rather than pushed, even though it is
                // built with the add screen's navigation stack.
                dialogNavigation.showDestination(calendarScreen);

                return result;

            default:
                Task task = (Task) payload;
                TasksScreen tasksScreen = (TasksScreen) launch;

                String id = task.getId();
                String screenOrganizationId = tasksScreen.organizationId;
                NavigationStack navigationStack = tasksScreen.navigationStack;
                ParcelableSnapshotMutableState tasks = tasksScreen.tasks;
                // The details screen gets the task's id, the organization id, the tasks screen's
                // stack and its tasks state.
                Destination taskDetailsScreen = new TaskDetailsScreen(navigationStack, screenOrganizationId, id, tasks);

                navigationStack.push(taskDetailsScreen);

                return Unit.INSTANCE;
        }

    }
}
