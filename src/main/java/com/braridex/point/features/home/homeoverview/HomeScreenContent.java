/*
 * Redraws parts of a HomeScreen as a Compose Function2: index 0 calls the screen's compose method,
 * and any other index calls guestCard, each with the Composer from the first argument.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeScreenContent implements Function2 {
    public final int index;
    public final HomeScreen screen;

    public HomeScreenContent(HomeScreen homeScreen, int i, int id) {
        index = id;
        screen = homeScreen;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        ((Number)p1).intValue();

        switch (index)
        {
            case 0 ->
            {
                // Both branches pass updateChangedFlags(1) as the flags and use the screen
                // captured at construction, so one instance always draws the same screen.
                int production_changed = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeScreen home_screen = this.screen;
                home_screen.compose(production_changed, (Composer)p0);
                return Unit.INSTANCE;
            }
            default ->
            {
                int ths = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeScreen home_screen2 = this.screen;
                home_screen2.guestCard(ths, (Composer)p0);
                return Unit.INSTANCE;
            }
        }
    }
}
