/*
 * Callbacks for the task add and calendar screens that share one Destination field, cast to the
 * concrete screen type each variant expects. Variant 0 calls the TaskAddScreen's onCreated with
 * null. Variant 1 pushes a HomeSelectionScreen given the add screen's selectedHome state. Any
 * other value passes the calendar screen's current selectedDate to its onDateSelected callback.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.features.compose.HomeSelectionScreen;
import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskManagementAction implements Function0 {
    public final int variant;
    /**
     * Must be a TaskAddScreen for variants 0 and 1 and a TaskCalendarSelectionScreen otherwise; a
     * mismatch throws ClassCastException when the callback runs.
     */
    public final Destination destination;

    public TaskManagementAction(Destination destination, int i) {
        this.variant = i;
        this.destination = destination;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;

        switch (variant) {
            case 0:
                Unit result = Unit.INSTANCE;
                Function1 onCreated = ((TaskAddScreen) destination).onCreated;
                // No task is passed back; the callback receives null.
                onCreated.invoke(null);
                return result;

            case 1:
                Unit unit = Unit.INSTANCE;

                TaskAddScreen screen = (TaskAddScreen) destination;
                ParcelableSnapshotMutableState selectedHome = ((TaskAddScreen) destination).selectedHome;
                String str = screen.organizationId;
                NavigationStack navigationStack = screen.navigationStack;
                // No home callback is given here (null), so the selection screen gets only the add
                // screen's selectedHome state and the constant 56.
                Destination homeSelectionScreen = new HomeSelectionScreen(navigationStack, str, selectedHome, null, 56);
                navigationStack.push(homeSelectionScreen);
                return unit;

            default:
                TaskCalendarSelectionScreen taskCalendarSelectionScreen = (TaskCalendarSelectionScreen) destination;
                Function1 onDateSelected = taskCalendarSelectionScreen.onDateSelected;
                // The value is read when the callback runs, not when it is built, and is passed on
                // unchanged, null included.
                Object value = taskCalendarSelectionScreen.selectedDate.getValue();
                onDateSelected.invoke(value);

                return Unit.INSTANCE;
        }
    }
}
