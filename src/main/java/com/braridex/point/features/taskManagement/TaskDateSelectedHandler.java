/*
 * One-argument callback that receives the date picked in a bottom sheet on the task details
 * screen. It hands a Function2 built from the screen and that date to BuildersKt.c on the stored
 * scope, then hides the sheet.
 */
package com.braridex.point.features.taskManagement;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class TaskDateSelectedHandler implements Function1 {
    public final BottomSheetDialogPresenter presenter;
    public final ContextScope scope;
    public final TaskDetailsScreen screen;

    public TaskDateSelectedHandler(BottomSheetDialogPresenter bottomSheetDialogPresenter,
                                   TaskDetailsScreen taskDetailsScreen, ContextScope contextScope) {
        this.presenter = bottomSheetDialogPresenter;
        this.scope = contextScope;
        this.screen = taskDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Date selectedDate = (Date) obj;

        // A null argument skips the hand-off, but the sheet is still hidden below.
        if (selectedDate != null) {
            // The Function2 captures the screen and the chosen date; its second argument is null.
            Function2 updateTaskDueDate = new TaskDetailsScreen$Content$6$1$5$1$1$1$1$1$1(screen, selectedDate, null);

            ContextScope scope = this.scope;
            BuildersKt.c(scope, null, null, updateTaskDueDate, 3);

        }
        // hide runs on both paths and only after the hand-off, so the sheet closes whether or not
        // a date was given.
        presenter.hide();
        return Unit.INSTANCE;
    }
}
