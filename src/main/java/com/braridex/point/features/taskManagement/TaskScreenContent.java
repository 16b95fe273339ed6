/*
 * Compose restart function shared by three task screens. Variant 0 recomposes a TaskAddScreen, 1 a
 * TaskCalendarSelectionScreen and any other value a TaskDetailsScreen. Each screen is recomposed
 * through its compose method, with change flags rebuilt from 1.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaskScreenContent implements Function2 {
    public final int variant;
    /**
     * The concrete type must match the variant, or the cast in invoke throws ClassCastException.
     */
    public final Destination destination;

    /**
     * The variant comes from the third argument i2, not from i.
     */
    public TaskScreenContent(Destination destination, int i, int i2) {
        this.variant = i2;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;

        Composer composer2 = (Composer) composer;

        ((Number) changed).intValue();

        switch (variant) {
            case 0:
                // The changed argument of invoke is read and dropped; every branch starts
                // updateChangedFlags from the constant 1.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                ((TaskAddScreen) this.destination).compose(i, composer2);
                return Unit.INSTANCE;

            case 1:
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((TaskCalendarSelectionScreen) this.destination).compose(i2, composer2);
                return Unit.INSTANCE;

            default:
                int i3 = RecomposeScopeImplKt.updateChangedFlags(1);
                ((TaskDetailsScreen) this.destination).compose(i3, composer2);
                return Unit.INSTANCE;
        }

    }
}
