/*
 * Zero-argument callbacks for the task details screen, selected by the variant given at
 * construction. Variant 0 opens a HomeSelectionScreen on the screen's navigation stack. Variant 1
 * pops that stack. Any other value sets the screen's errorDialog state to the delete-task
 * confirmation. All three act on state owned by the TaskDetailsScreen instance they were built
 * with.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.features.compose.HomeSelectionScreen;
import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskDetailsAction implements Function0 {
    public final int variant;
    public final TaskDetailsScreen screen;

    public TaskDetailsAction(TaskDetailsScreen taskDetailsScreen, int i) {
        variant = i;
        screen = taskDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;

        switch (variant) {
            case 0:
                Unit unit = Unit.INSTANCE;

                TaskDetailsScreen taskDetailsScreen = screen;
                // Function-reference object of arity 2 bound to this screen's updateTaskHome,
                // whose descriptor takes a Home and a Continuation. It is passed to the home
                // selection screen as its callback argument.
                TaskDetailsScreen$Content$6$1$3$1$1$1 onHomeSelected = new TaskDetailsScreen$Content$6$1$3$1$1$1(2, taskDetailsScreen,
                        TaskDetailsScreen.class, "updateTaskHome",
                        "updateTaskHome(Lcom/braridex/point/datamodels/home/Home;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

                String str = taskDetailsScreen.organizationId;
                NavigationStack navigationStack = taskDetailsScreen.navigationStack;
                ParcelableSnapshotMutableState pendingDialog = taskDetailsScreen.pendingDialog;
                // The screen's organization id, its stack and its pendingDialog state go to the
                // selection screen, along with the constant 48 passed unchanged.
                Destination homeSelectionScreen = new HomeSelectionScreen(navigationStack, str, pendingDialog, onHomeSelected, 48);
                navigationStack.push(homeSelectionScreen);
                return unit;

            case 1:
                Unit unit2 = Unit.INSTANCE;
                // Removes the top entry of the screen's navigation stack.
                screen.navigationStack.pop();
                return unit2;

            default:
                Unit unit3 = Unit.INSTANCE;
                TaskDetailsScreen taskDetailsScreen2 = screen;
                TaskDetailsScreenDialog.DeleteTaskConfirmation deleteConfirmation = TaskDetailsScreenDialog.DeleteTaskConfirmation.INSTANCE;
                // This branch only sets the dialog state; it starts no deletion itself.
                taskDetailsScreen2.errorDialog.setValue(deleteConfirmation);
                return unit3;
        }

    }
}
