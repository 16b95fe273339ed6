/*
 * Pairs a home-group refresh with opening a dialog. Both kinds call refreshHomeGroups with the
 * given coroutine scope and then set a dialog flag. Kind 0 sets the home-group dialog flag and any
 * other kind sets the area dialog flag.
 */
package com.braridex.point.features.home.addhome;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.internal.ContextScope;

public final class AddHomeInitialFlagAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeInitialScreen screen;
    /**
     * Used only as the scope argument to refreshHomeGroups.
     */
    public final ContextScope scope;

    public AddHomeInitialFlagAction(AddHomeInitialScreen addHomeInitialScreen, ContextScope contextScope, int i) {
        this.kind = i;
        this.screen = addHomeInitialScreen;
        this.scope = contextScope;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AddHomeInitialScreen addHomeInitialScreen = this.screen;
        ContextScope contextScope = this.scope;
        switch (i) {
            case 0:
                // The refresh is requested before the flag is set, in both branches.
                AddHomeInitialScreen.refreshHomeGroups(addHomeInitialScreen, contextScope);
                addHomeInitialScreen.showHomeGroupDialog.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                AddHomeInitialScreen.refreshHomeGroups(addHomeInitialScreen, contextScope);
                addHomeInitialScreen.showAreaDialog.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
