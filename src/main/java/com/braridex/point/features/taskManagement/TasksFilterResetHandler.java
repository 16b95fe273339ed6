/*
 * One-argument callback that clears the tasks screen's list and closes the fullscreen dialog. It
 * replaces the screen's tasks state with PagedList.Companion.empty() and then calls dismiss on the
 * presenter. Both variants do exactly this, so the variant number has no effect on the outcome.
 * The argument is cast to String and not otherwise read: null or any String is accepted, and a
 * non-String throws ClassCastException.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.utils.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TasksFilterResetHandler implements Function1 {
    public final int variant;
    public final TasksScreen screen;
    public final FullscreenDialogPresenter presenter;

    public TasksFilterResetHandler(TasksScreen tasksScreen, FullscreenDialogPresenter fullscreenDialogPresenter, int i) {
        variant = i;
        screen = tasksScreen;
        presenter = fullscreenDialogPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // A null argument, as sent by TaskManagementAction variant 0 through onCreated, casts
        // without error.
        String organizationId = (String) obj;

        switch (variant) {
            case 0:
                MutableState state2 = screen.tasks;
                PagedList.Companion companion = PagedList.Companion;
                PagedList list = companion.empty();

                // The list is replaced before dismiss is called, so the tasks state is already
                // empty when the dialog is closed.
                state2.setValue(list);
                presenter.dismiss();
                return Unit.INSTANCE;

            default:
                TasksScreen tasksScreen = screen;
                FullscreenDialogPresenter presenter = this.presenter;
                Unit unit = Unit.INSTANCE;

                PagedList.Companion companion2 = PagedList.Companion;
                PagedList emptyList = companion2.empty();

                MutableState state = tasksScreen.tasks;
                state.setValue(emptyList);

                presenter.dismiss();
                return unit;
        }

    }
}
