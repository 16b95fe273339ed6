/*
 * Callback for the task details screen that hands one of two Function2 bodies to BuildersKt.c on
 * the stored scope. Variant 0 uses the body named loadComments here and any other value uses the
 * one named fetchTask. Both bodies are built from the same screen with a null second argument. A
 * new body object is created on every call.
 */
package com.braridex.point.features.taskManagement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class TaskDetailsLaunchAction implements Function0 {
    public final int variant;
    public final ContextScope scope;
    public final TaskDetailsScreen screen;

    public TaskDetailsLaunchAction(ContextScope contextScope, TaskDetailsScreen taskDetailsScreen, int i) {
        variant = i;
        scope = contextScope;
        screen = taskDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;

        // Any value other than 0, negatives included, takes the default branch.
        switch (variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                // A fresh body is built on each invocation, so repeated taps each hand off their
                // own object.
                Function2 loadComments = new TaskDetailsScreen$Content$6$1$8$1$1(screen, null);

                ContextScope scope = this.scope;
                BuildersKt.c(scope, null, null, loadComments, 3);

                return unit;

            default:
                Unit unit2 = Unit.INSTANCE;
                Function2 fetchTask = new TaskDetailsScreen$Content$6$1$9$1$1(screen, null);

                ContextScope scope2 = this.scope;
                BuildersKt.c(scope2, null, null, fetchTask, 3);

                return unit2;
        }

    }
}
