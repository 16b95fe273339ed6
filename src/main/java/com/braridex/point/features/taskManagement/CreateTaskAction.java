/*
 * Callback that starts task creation from the tasks screen. It logs a "Create Task Initiated"
 * event through the screen's analytics and builds a fresh NavigationStack holding a TaskAddScreen
 * for the screen's organization. It then shows that stack through the FullscreenDialogPresenter.
 * The TaskAddScreen receives a TasksFilterResetHandler built from the same screen and presenter;
 * the two variants differ only in the variant number given to that handler.
 */
package com.braridex.point.features.taskManagement;

import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CreateTaskAction implements Function0 {
    public final int variant;
    public final TasksScreen screen;
    public final FullscreenDialogPresenter presenter;

    public CreateTaskAction(TasksScreen tasksScreen, FullscreenDialogPresenter fullscreenDialogPresenter, int i) {
        variant = i;
        screen = tasksScreen;
        presenter = fullscreenDialogPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;

        switch (variant) {
            case 0:
                Unit result = Unit.INSTANCE;
                FullscreenDialogPresenter fullscreenDialogPresenter = presenter;
                TasksScreen tasksScreen = screen;
                AnalyticsManager analyticsManager = tasksScreen.analytics;
                AnalyticsManager analyticsManager2 = AnalyticsManager.Companion.getInstance();
                analyticsManager.trackEvent("Create Task Initiated", null);
                // A new stack, separate from the screen's navigationStack, holds the add flow that
                // the dialog shows.
                NavigationStack navigationStack = new NavigationStack();
                // This branch uses handler variant 0 and the default branch uses variant 1. In
                // TasksFilterResetHandler both variants empty the task list and dismiss the
                // presenter.
                Function1 onTaskCreated = new TasksFilterResetHandler(tasksScreen, fullscreenDialogPresenter, 0);

                String organizationId = tasksScreen.organizationId;
                Destination taskAddScreen = new TaskAddScreen(navigationStack, organizationId, onTaskCreated);

                // The add screen is pushed before show is called, so the stack already has it on
                // top when it is handed to the presenter.
                navigationStack.push(taskAddScreen);

                fullscreenDialogPresenter.show(navigationStack, null);
                return result;

            // Every variant other than 0 runs this branch, which repeats the steps above with
            // handler variant 1.
            default:
                Unit unit = Unit.INSTANCE;

                TasksScreen tasksScreen2 = screen;
                FullscreenDialogPresenter presenter = this.presenter;

                AnalyticsManager analyticsManager3 = AnalyticsManager.Companion.getInstance();
                AnalyticsManager analyticsManager4 = tasksScreen2.analytics;
                analyticsManager4.trackEvent("Create Task Initiated", null);
                NavigationStack addStack = new NavigationStack();
                Function1 getTasks = new TasksFilterResetHandler(tasksScreen2, presenter, 1);

                String str2 = tasksScreen2.organizationId;
                Destination addScreen = new TaskAddScreen(addStack, str2, getTasks);
                addStack.push(addScreen);
                presenter.show(addStack, null);

                return unit;
        }

    }
}
