/*
 * Compose restart function for five parts of the tasks screen, chosen by variant. Variant 0 draws
 * the whole screen via compose, 1 noTasksState, 2 noSearchResults, 3 filterMenu, and any other
 * value betaSignupContent. Every branch rebuilds change flags from the constant 1 and passes them
 * with the composer; the changed argument of invoke is read and discarded.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TasksScreenContent implements Function2 {
    public final int variant;
    public final TasksScreen screen;

    /**
     * The variant comes from i2; i is not stored.
     */
    public TasksScreenContent(TasksScreen tasksScreen, int i, int i2) {
        variant = i2;
        screen = tasksScreen;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;

        Composer composer2 = (Composer) composer;

        ((Number) changed).intValue();

        switch (variant) {
            case 0:
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                this.screen.compose(i, composer2);
                return Unit.INSTANCE;

            case 1:
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.screen.noTasksState(i2, composer2);
                return Unit.INSTANCE;

            case 2:
                int i3 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.screen.noSearchResults(i3, composer2);
                return Unit.INSTANCE;

            case 3:
                int i4 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.screen.filterMenu(i4, composer2);
                return Unit.INSTANCE;

            // Negative values and any value above 3 land here.
            default:
                int i5 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.screen.betaSignupContent(i5, composer2);
                return Unit.INSTANCE;
        }

    }
}
