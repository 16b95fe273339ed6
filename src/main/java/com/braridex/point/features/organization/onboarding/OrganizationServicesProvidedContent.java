/*
 * A composable content lambda that re-renders one ServiceRow of the services provided screen,
 * picked by index and bound to that row's checked state. Each row needs its own instance, because
 * index and checkedState are fixed at construction.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrganizationServicesProvidedContent implements Function2 {
    public final OrganizationServicesProvidedScreen screen;

    public final int index;

    public final MutableState checkedState;

    public OrganizationServicesProvidedContent(OrganizationServicesProvidedScreen screen, int index, MutableState checkedState, int changed) {
        this.screen = screen;
        this.index = index;
        this.checkedState = checkedState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((Integer) object2).intValue();
        // The changed mask is the constant 1; ServiceRow receives index and state before the
        // Composer and mask.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        int index = this.index;
        MutableState mutableState = this.checkedState;
        this.screen.ServiceRow(index, mutableState, (Composer) object, changedFlags);
        return Unit.INSTANCE;
    }
}
